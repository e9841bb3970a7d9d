/*
 * Base of every channel: it records the activity and each game callback that the public calls pass
 * in, and turns module results into calls on abstract onSub... hooks that a concrete channel
 * implements. init, login, pay, loadVideoAd and showQuestionnaire only store their arguments here;
 * the subclass's hooks read these fields when results come back. The two listener fields feed the
 * hooks: one takes the config result, the other takes account events. Account state is shared
 * through the AccountModule and BaseChannelAccount singletons, and onDestroy stops the heartbeat
 * that BaseChannelAccount runs.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;

import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.AccountModuleListener;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * Keeps the game's activity and listeners; the module listeners hand each module result to the
 * channel's onSub... hook.
 */
public abstract class BaseChannel implements Channel {

    /**
     * Overwritten by each init or login call, so it holds the most recent activity passed to
     * either.
     */
    protected Activity mActivity;

    /**
     * Raw type, stored by init; the config result reaches it only if a subclass passes it on.
     */
    protected CallBackListener mProjectInitListener;

    protected AccountListener<String> mProjectLoginListener;

    protected PayStatusCallBack mProjectPayStatusCallBack;

    protected RewardAdCallback mProjectRewardAdCallback;

    protected SDKQuestionnaireCallback mProjectQuestionnaireCallback;

    /**
     * On failure the request code (errorCode) is dropped and the first code goes to
     * onSubGetConfigFailed as its errorCode, so a network failure arrives there as -1 and a server
     * refusal arrives with the server's code.
     */
    protected final CallBackListener<GameConfigResult> mInitModuleListener = new CallBackListener<GameConfigResult>() {
        @Override
        public void onSuccess(GameConfigResult result) {
            onSubModuleInitSuccess(result);
        }

        @Override
        public void onFailure(int code, int errorCode, String errorMsg) {
            onSubGetConfigFailed(code, errorMsg);
        }
    };

    /**
     * All account events except questionnaire close go to a hook; questionnaire close goes
     * straight to the game's callback stored by showQuestionnaire.
     */
    protected final AccountModuleListener mAccountModuleListener = new AccountModuleListener() {
        @Override
        public void onLoginSuccess(LoginResult loginResult) {
            onSubLoginSuccess(loginResult);
        }

        @Override
        public void onLoginFailed(String msg) {
            onSubLoginFailed(msg);
        }

        @Override
        public void onCheckRealName(String action, CheckRealNameResult result) {
            onSubCheckRealName(action, result);
        }

        @Override
        public void onSwitchAccount() {
            onSubSwitchAccount();
        }

        @Override
        public void onHeart(ResponseResult<LoginResult> result) {
            onSubHeart(result);
        }

        @Override
        public void onQuestionnaireClose() {
            // Nothing is stored until showQuestionnaire runs, so a close event before that is
            // dropped.
            if (mProjectQuestionnaireCallback != null) {
                mProjectQuestionnaireCallback.onClose();
            }
        }
    };

    /**
     * Only stores the activity and listener; appId, appKey and channelId are not used here.
     */
    @Override
    public void init(Activity activity, String appId, String appKey, String channelId, CallBackListener listener) {
        mActivity = activity;
        mProjectInitListener = listener;
    }

    @Override
    public void login(Activity activity, AccountListener<String> listener) {
        mActivity = activity;
        mProjectLoginListener = listener;
    }

    /**
     * Delegates to the AccountModule singleton and stores nothing here.
     */
    @Override
    public void switchAccount() {
        AccountModule.getInstance().switchAccount();
    }

    /**
     * Only the callback is kept; none of the order arguments are used by this base method.
     */
    @Override
    public void pay(String roleId, String roleName, String moneyAmount, String serverId,
                    String serverName, String commodityId, String commodityAmount, String commodityName,
                    int count, String extrasParams, PayStatusCallBack payStatusCallBack) {
        mProjectPayStatusCallBack = payStatusCallBack;
    }

    @Override
    public void loadVideoAd(RewardAdCallback adActionCallBack) {
        mProjectRewardAdCallback = adActionCallBack;
    }

    @Override
    public void showQuestionnaire(String serverId, String roleName, SDKQuestionnaireCallback callback) {
        mProjectQuestionnaireCallback = callback;
    }

    /**
     * Logged through LogUtil.d, so it is written only while the debug log is open.
     */
    @Override
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("权限申请结果 requestCode = " + requestCode);
    }

    /**
     * stopHeart checks for a pending future, so this is harmless when no heartbeat was ever
     * started.
     */
    @Override
    public void onDestroy(Activity activity) {
        BaseChannelAccount.getInstance().stopHeart();
    }

    /**
     * The two listeners above call the first six hooks and onSubHeart; nothing in this class calls
     * the order-status, pay-close or create-order hooks.
     */
    public abstract void onSubModuleInitSuccess(GameConfigResult gameConfigResult);

    public abstract void onSubGetConfigFailed(int errorCode, String msg);

    public abstract void onSubLoginSuccess(LoginResult loginResult);

    public abstract void onSubCheckRealName(String action, CheckRealNameResult result);

    public abstract void onSubLoginFailed(String msg);

    public abstract void onSubSwitchAccount();

    public abstract void onSubCheckOrderStatusSuccess(OrderStatusResult orderStatusResult);

    public abstract void onSubCheckOrderStatusFailed();

    public abstract void onSubPayClose();

    public abstract void onSubHeart(ResponseResult<LoginResult> loginResultResponseResult);

    public abstract void onSubCreateOrderSuccess(CreateOrderResult result);

    public abstract void onSubCreateOrderFailed(int statusCode, String errorMsg);
}
