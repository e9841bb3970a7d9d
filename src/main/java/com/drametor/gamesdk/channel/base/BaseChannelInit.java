/*
 * Singleton that gates rewarded ads on a switch and a strategy. As the SDKRewardAdCallback it
 * forwards every event from the strategy to the game's RewardAdCallback. loadVideoAd stores that
 * callback, and showVideoAd reports to whichever callback the last load stored. When ads are off
 * or no strategy is set, both calls report error 1000 at once instead of reaching the strategy.
 */
package com.drametor.gamesdk.channel.base;

import com.drametor.gamesdk.common.ad.AdStrategy;
import com.drametor.gamesdk.common.ad.SDKRewardAdCallback;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.bean.YwAdError;

/**
 * Runs the channel's ad strategy and hands each of its events to the game's RewardAdCallback.
 */
public class BaseChannelInit implements SDKRewardAdCallback {

    private static final BaseChannelInit INSTANCE = new BaseChannelInit();

    /**
     * False until setAdKg is called, so ads stay off by default.
     */
    private boolean mAdKg;

    private AdStrategy mAdStrategy;

    private RewardAdCallback mRewardAdCallback;

    public static BaseChannelInit getInstance() {
        return INSTANCE;
    }

    public void setAdKg(boolean adKg) {
        mAdKg = adKg;
    }

    public void setAdStrategy(AdStrategy adStrategy) {
        mAdStrategy = adStrategy;
        // Initializes the strategy's SDK at once; a null strategy throws here.
        adStrategy.initSDK();
    }

    public void loadVideoAd(RewardAdCallback rewardAdCallback) {
        // Stored before the check, so the failure below reaches the new callback.
        mRewardAdCallback = rewardAdCallback;
        if (!mAdKg || mAdStrategy == null) {
            onRewardVideoLoadFail(new YwAdError(1000, "广告未开启"));
            return;
        }
        // Uses the activity the strategy was built with, not one from the caller.
        mAdStrategy.loadVideoAd(mAdStrategy.mActivity);
    }

    public void showVideoAd(String roleId, String roleName, String serverId) {
        // The show failure goes to the callback from the last load; it is dropped if no load ran
        // yet.
        if (!mAdKg || mAdStrategy == null) {
            onRewardVideoShowFail(new YwAdError(1000, "广告未开启"));
            return;
        }
        mAdStrategy.showVideoAd(mAdStrategy.mActivity, roleId, roleName, serverId);
    }

    @Override
    public void onRewardVideoLoad() {
        // Each forward is null-checked, so events arriving before the first loadVideoAd are
        // dropped.
        if (mRewardAdCallback != null) mRewardAdCallback.onRewardVideoLoad();
    }

    @Override
    public void onRewardVideoLoadComplete() {
        if (mRewardAdCallback != null) mRewardAdCallback.onRewardVideoLoadComplete();
    }

    @Override
    public void onRewardVideoLoadFail(YwAdError error) {
        if (mRewardAdCallback != null) mRewardAdCallback.onRewardVideoLoadFail(error);
    }

    @Override
    public void onRewardVideoShow() {
        if (mRewardAdCallback != null) mRewardAdCallback.onRewardVideoShow();
    }

    @Override
    public void onRewardVideoShowFail(YwAdError error) {
        if (mRewardAdCallback != null) mRewardAdCallback.onRewardVideoShowFail(error);
    }

    @Override
    public void onRewardVideoVerify(boolean verify) {
        if (mRewardAdCallback != null) mRewardAdCallback.onRewardVideoVerify(verify);
    }

    @Override
    public void onRewardVideoClosed() {
        if (mRewardAdCallback != null) mRewardAdCallback.onRewardVideoClosed();
    }
}
