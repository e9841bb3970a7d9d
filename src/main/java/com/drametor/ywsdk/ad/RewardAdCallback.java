package com.drametor.ywsdk.ad;

import com.drametor.ywsdk.bean.YwAdError;

/**
 * The game's rewarded video callback.
 */
public interface RewardAdCallback {

    /**
     * The load request was sent.
     */
    void onRewardVideoLoad();

    /**
     * The tests expect "load sent" before this.
     */
    void onRewardVideoLoadComplete();

    void onRewardVideoLoadFail(YwAdError error);

    void onRewardVideoShow();

    void onRewardVideoShowFail(YwAdError error);

    /**
     * Comes after show and before closed, as the tests expect.
     */
    void onRewardVideoVerify(boolean verify);

    void onRewardVideoClosed();
}
