/*
 * Runs XiaoMi MiMo rewarded video ads behind the AdStrategy interface and relays MiMo callbacks to
 * the SDK reward callback. initSDK starts MiMo on the UI thread and sets mIsInit on success.
 * loadVideoAd may first ask once for the phone-state permission, then checks the unit id and init
 * state before creating and loading a RewardVideoAd. showVideoAd plays the last loaded ad. The
 * permission result must be passed to onRequestPermissionResult, or a load waiting on the dialog
 * never resumes.
 */
package com.drametor.gamesdk.channel.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.drametor.gamesdk.common.ad.AdStrategy;
import com.drametor.gamesdk.common.ad.SDKRewardAdCallback;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.ywsdk.bean.YwAdError;

/**
 * @Desc 广告策略类：处理小米渠道的广告逻辑
 */

public class XiaoMiAds extends AdStrategy implements RewardVideoAd.RewardVideoLoadListener, RewardVideoAd.RewardVideoInteractionListener {

    // 请求广告权限
    public static int REQUEST_PERMISSIONS_CODE_LOAD = 24544;

    /**
     * Replaced by every real load; it stays null until the first one, and showVideoAd checks for
     * that.
     */
    private RewardVideoAd mRewardVideoAd;

    //是否忽略权限申请
    private boolean mIsIgnorePermission = false;
    // 加载广告权限申请是否等待申请结果
    private boolean mWantLoad;
    //是否初始化完成小米sdk
    private boolean mIsInit;

    /**
     * All arguments go straight to AdStrategy, which keeps the activity, callback and unit id used
     * below.
     */
    public XiaoMiAds(Activity activity, SDKRewardAdCallback adActionCallback, String appId, String appKey, String unitId) {
        super(activity, adActionCallback, appId, appKey, unitId);
    }

    @Override
    public void initSDK() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // mIsInit is set only in success, so until MiMo reports back every load fails with
                // 1010.
                MimoSdk.init(mActivity, new MimoSdk.InitCallback() {
                    @Override
                    public void fail(int errorCode, String errorMsg) {
                        logE("广告初始化失败 code = " + errorCode + "  msg = " + errorMsg);
                    }

                    @Override
                    public void success() {
                        logD("广告初始化成功");
                        mIsInit = true;
                    }
                });
                // MiMo debug output follows the SDK's own log switch.
                MimoSdk.setDebugOn(LogUtil.isOpenLog());
            }
        });
    }

    @Override
    public void realLoadRewardVideoAd() {
        logD("加载广告 " + mUnitId);
        try {
            mRewardVideoAd = new RewardVideoAd();
            mRewardVideoAd.loadAd(mUnitId, this);
            // This reports that the load request was made; completion arrives later through
            // onAdLoadSuccess or onAdLoadFailed.
            if(canCallback()) {mSDKRewardAdCallback.onRewardVideoLoad();}
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while creating or loading the ad is reported as load failure 1013.
            if (mSDKRewardAdCallback != null) {callBackLoadFail(1013, e.getMessage());}
        }

    }

    @Override
    public void realShowRewardVideoAd() {
        try {
            // Plays the RewardVideoAd from the latest load; an exception is reported as show
            // failure 1014.
            mRewardVideoAd.showAd(mActivity, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (mSDKRewardAdCallback != null) {callBackShowFail(1014, e.getMessage());}
        }
    }

    @Override
    public String getTag() {
        return "YW_XIAOMI";
    }

    @Override
    public void loadVideoAd(final Activity activity) {
        // Stored so that a load retried after the permission dialog uses this activity.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runtime permissions exist only from API 23. Once mIsIgnorePermission is set, the
                // check is skipped whatever the user answered.
                if (!mIsIgnorePermission && Build.VERSION.SDK_INT >= 23) {
                    int readPhoneStateCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
                    if (readPhoneStateCode != PackageManager.PERMISSION_GRANTED) {
                        // Tells onRequestPermissionResult to rerun this load when the dialog
                        // closes.
                        mWantLoad = true;
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                REQUEST_PERMISSIONS_CODE_LOAD);
                        return;
                    }
                }

                // 1、先判断unitid是否为空
                if (TextUtils.isEmpty(mUnitId)) {
                    // An empty or null unit id fails the load with 1001 before MiMo is touched.
                    callBackLoadFail(1001, "");
                    return;
                }
                // 2、如果小米sdk没有初始化完成，直接回调加载失败
                if(!mIsInit){
                    // Load fails with 1010 while MiMo has not reported successful init.
                    callBackLoadFail(1010, "");
                    return;
                }
                // 3、调用第三方的加载，第三方内部会回调 onAdLoadFailed
                realLoadRewardVideoAd();
            }
        });
    }

    @Override
    public void showVideoAd(Activity activity, String roleId, String roleName, String serverId) {
        mActivity = activity;

        //1、如果广告对象为空，直接回调show失败
        if (mRewardVideoAd == null) {
            // Showing before any load has created an ad fails with 1002.
            callBackShowFail(1002, "mRewardVideoAd = " + mRewardVideoAd);
            logE("广告未加载或未加载完成 ,mRewardVideoAd=" + mRewardVideoAd);
            return;
        }

        //2、调用第三方展示，第三方内部会回调 onAdFailed
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                realShowRewardVideoAd();
            }
        });
    }


    // ---------------------------第三方sdk会回调的方法-----------------------------------------
    // 权限回调
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        //加载广告时发起的权限申请，无论结果如何都不再申请，继续加载
        if (requestCode == REQUEST_PERMISSIONS_CODE_LOAD) {
            // Set whether or not the permission was granted, so the app asks at most once.
            mIsIgnorePermission = true;
            if (mWantLoad) {
                mWantLoad = false;
                // Reruns the deferred load with the stored activity; with the permission now
                // ignored it goes straight to the unit id and init checks.
                loadVideoAd(mActivity);
            }
        }
    }

    public void onAdRequestSuccess() {
    }

    @Override
    public void onAdLoadSuccess() {
        logD("请求广告成功，且素材缓存成功");
        // Load completion is reported only after MiMo has cached the ad material.
        if(canCallback()) {mSDKRewardAdCallback.onRewardVideoLoadComplete();}
    }

    @Override
    public void onAdFailed(String message) {
        logD("渲染失败 " + message);
        // Render failures carry error code 0 and MiMo's message to the show failure callback.
        YwAdError error = new YwAdError(0, message);
        if(canCallback()) {mSDKRewardAdCallback.onRewardVideoShowFail(error);}
    }

    //视频播放完成，并获取奖励 才会广播这个
    @Override
    public void onReward() {
        logD("激励回调");
        // The reward is reported as verified only when MiMo signals that the reward was earned.
        if(canCallback()) {mSDKRewardAdCallback.onRewardVideoVerify(true);}
    }

    @Override
    public void onVideoStart() {
        logD("视频开始播放");
        if(canCallback()) {mSDKRewardAdCallback.onRewardVideoShow();}
    }

    @Override
    public void onVideoPause() {
        logD("视频暂停");

    }

    @Override
    public void onVideoComplete() {
        logD("视频播放完成");
    }

    @Override
    public void onVideoSkip() {
        logD("跳过视频播放");
    }

    @Override
    public void onAdDismissed() {
        logD("广告消失");
        // The game is told the ad closed only through this dismiss callback; skip and complete
        // events are only logged.
        if(canCallback()) {mSDKRewardAdCallback.onRewardVideoClosed();}
    }

    @Override
    public void onAdPresent() {
        logD("广告被曝光");
    }

    @Override
    public void onAdClick() {
        logD("广告被点击");

    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        logE("请求广告失败 " + errorCode + "  msg: " + errorMsg);
        // MiMo's integer error code is passed on as a string together with its message.
        if(canCallback()) {mSDKRewardAdCallback.onRewardVideoLoadFail(new YwAdError(errorCode + "", errorMsg));}
    }

    @Override
    public void onPicAdEnd() {
        logD("图片类型广告播放完成");
    }

}
