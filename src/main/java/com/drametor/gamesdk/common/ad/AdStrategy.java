/*
 * Base of a channel's rewarded video ads. It keeps the activity, the SDK callback and the unit id.
 * Subclasses supply init, load and show. The helpers wrap failures into YwAdError for the callback
 * and log under the subclass's tag.
 */
package com.drametor.gamesdk.common.ad;

import android.app.Activity;

import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.ywsdk.bean.YwAdError;

/**
 * A channel's rewarded video ads.
 */
public abstract class AdStrategy {

    /**
     * The activity the ads show on.
     */
    public Activity mActivity;

    protected SDKRewardAdCallback mSDKRewardAdCallback;

    protected String mUnitId;

    /**
     * appId and appKey are accepted but not stored.
     */
    public AdStrategy(Activity activity, SDKRewardAdCallback adActionCallback, String appId, String appKey, String unitId) {
        mActivity = activity;
        mSDKRewardAdCallback = adActionCallback;
        mUnitId = unitId;
    }

    public abstract void initSDK();

    public abstract void realLoadRewardVideoAd();

    public abstract void realShowRewardVideoAd();

    public abstract String getTag();

    public abstract void loadVideoAd(Activity activity);

    public abstract void showVideoAd(Activity activity, String roleId, String roleName, String serverId);

    /**
     * Each helper checks this first, so a strategy built with a null callback reports nothing.
     */
    protected boolean canCallback() {
        return mSDKRewardAdCallback != null;
    }

    protected void callBackLoadFail(int code, String msg) {
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoLoadFail(new YwAdError(code, msg));
        }
    }

    protected void callBackShowFail(int code, String msg) {
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoShowFail(new YwAdError(code, msg));
        }
    }

    protected void logD(String msg) {
        // dTag formats only when arguments are given, so a message containing '%' is logged as it
        // stands, and only while the log is open.
        LogUtil.dTag(getTag(), msg);
    }

    protected void logE(String msg) {
        LogUtil.eTag(getTag(), msg);
    }
}
