/*
 * Adapts the shared channel base to the XiaoMi SDK. init records user agreement with XiaoMiHelper
 * and then starts config loading. A config whose ad switch is 1 creates the XiaoMiAds strategy and
 * hands it to BaseChannelInit, and a login asked for before config arrived is replayed then. The
 * MemoryCache want-login flag links login and onSubModuleInitSuccess. Login, pay and exit go
 * through the XiaoMiHelper singleton, and ads go through BaseChannelInit. Login success runs the
 * announcement, real-name and timer steps on BaseChannelAccount, and a real-name result for the
 * "login" action completes the project login.
 */
package com.drametor.gamesdk.channel.sdk;

import android.app.Activity;

import com.drametor.gamesdk.channel.base.BaseChannel;
import com.drametor.gamesdk.channel.base.BaseChannelAccount;
import com.drametor.gamesdk.channel.base.BaseChannelInit;
import com.drametor.gamesdk.channel.xiaomi.XiaoMiAds;
import com.drametor.gamesdk.channel.xiaomi.XiaoMiHelper;
import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.data_log.DataLogModule;
import com.drametor.gamesdk.module.init.InitModule;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * @Desc 小米渠道的逻辑处理类
 */

public class XiaoMiChannel extends BaseChannel {

    /**
     * Shared singleton, so login, pay, exit and teardown all act on one helper.
     */
    private final XiaoMiHelper mXiaoMiHelper = XiaoMiHelper.getInstance();

    /**
     * Stays null unless the config's ad switch is 1; permission results are forwarded only when it
     * exists.
     */
    private XiaoMiAds mXiaoMiAds;

    @Override
    public void init(Activity activity, String appId, String appKey, String channelId, CallBackListener listener) {
        super.init(activity, appId, appKey, channelId, listener);
        // Agreement is recorded with the helper before the config request starts.
        mXiaoMiHelper.userAgreed(activity);
        InitModule.getInstance().init(activity, appId, appKey, channelId, mInitModuleListener, false);
    }

    @Override
    public void onSubModuleInitSuccess(GameConfigResult gameConfigResult) {
        // Only the value 1 turns ads on; any other value leaves the ad switch unset and no
        // strategy is created.
        if (gameConfigResult.getAd_kg() == 1) {
            BaseChannelInit.getInstance().setAdKg(true);
            // App id and key are passed empty; the ad unit id comes from the fetched config.
            mXiaoMiAds = new XiaoMiAds(mActivity, BaseChannelInit.getInstance(), "", "", gameConfigResult.getAd_unit_id());
            BaseChannelInit.getInstance().setAdStrategy(mXiaoMiAds);
        }
        // Replays a login that login() deferred while config was pending. The flag is cleared
        // first so a later success does not log in again, and the loading dialog that login()
        // opened is dismissed.
        if (MemoryCache.getInstance().isWantLogin()) {
            MemoryCache.getInstance().setWantLogin(false);
            LogUtil.d("初始化成功 重新弹出登录弹窗");
            DialogManagePool.getInstance().dismissLoadingDialog();
            mXiaoMiHelper.login(mActivity);
        }
        // The project listener hears of success only after ad set-up and any replayed login.
        if (mProjectInitListener != null) {
            mProjectInitListener.onSuccess(gameConfigResult);
        }
    }

    @Override
    public void onSubGetConfigFailed(int errorCode, String msg) {

    }

    @Override
    public void login(Activity activity, AccountListener<String> listener) {
        super.login(activity, listener);
        AccountModule.getInstance().init(activity);
        AccountModule.getInstance().setAccountModuleListener(mAccountModuleListener);
        // 配置未拉取成功时，先记录登录意图，待初始化成功后再弹出登录
        if (InitModule.getInstance().getConfigApiStatus() != ApiStatus.APiStatusSuccess) {
            MemoryCache.getInstance().setWantLogin(true);
            // The config request is retried only when the network is up and the last attempt
            // failed; a request still in flight is not started again.
            if (CommonUtils.isNetworkAvailable(activity)
                    && InitModule.getInstance().getConfigApiStatus() == ApiStatus.ApiStatusFail) {
                InitModule.getInstance().getGameConfiguration();
            }
            // The dialog stays up until onSubModuleInitSuccess dismisses it.
            DialogManagePool.getInstance().showLoadingDialog(activity, "初始化中");
            return;
        }
        mXiaoMiHelper.login(activity);
    }

    @Override
    public void loadVideoAd(RewardAdCallback adActionCallBack) {
        super.loadVideoAd(adActionCallBack);
        // The actual load goes through BaseChannelInit, which holds the ad strategy set at config
        // time.
        BaseChannelInit.getInstance().loadVideoAd(adActionCallBack);
    }

    @Override
    public void showVideoAd(String roleId, String roleName, String serverId) {
        BaseChannelInit.getInstance().showVideoAd(roleId, roleName, serverId);
    }

    @Override
    public void onSubLoginSuccess(final LoginResult loginResult) {
        // The three post-login steps run in this order: announcement, then real-name check, then
        // timer.
        BaseChannelAccount.getInstance().onLoginSuccessCheckAnnouncementAction2(loginResult);
        BaseChannelAccount.getInstance().onLoginSuccessCheckRealNameAction3(loginResult);
        BaseChannelAccount.getInstance().onLoginSuccessTimerAction4(loginResult);
    }

    @Override
    public void onSubCheckRealName(String action, CheckRealNameResult result) {
        // Only the "login" action finishes a login here; results for any other action are ignored.
        if (action.equals("login")) {
            BaseChannelAccount.getInstance().checkRealNameLogin(mActivity, result, mProjectLoginListener);
        }
    }

    @Override
    public void onSubLoginFailed(String msg) {
        // Login failures always reach the game with code -1 and the helper's message.
        mProjectLoginListener.onFailure(-1, msg);
    }

    @Override
    public void onSubSwitchAccount() {
        // Re-login after an account switch happens only when the account module says the login
        // screen should be shown.
        if (AccountModule.getInstance().isShowSwitchAccountLogin()) {
            mXiaoMiHelper.login(mActivity);
        }
    }

    @Override
    public void pay(String roleId, String roleName, String moneyAmount, String serverId,
                    String serverName, String commodityId, String commodityAmount, String commodityName,
                    int count, String extrasParams, PayStatusCallBack payStatusCallBack) {
        super.pay(roleId, roleName, moneyAmount, serverId, serverName, commodityId, commodityAmount,
                commodityName, count, extrasParams, payStatusCallBack);

        // All order fields are bundled into one bean, and the helper carries out the XiaoMi
        // payment with it.
        final PayOrderBean orderModel = new PayOrderBean(roleId, roleName, moneyAmount,
                serverId, serverName, commodityId, commodityAmount, commodityName, count, extrasParams);
        mXiaoMiHelper.pay(mActivity, orderModel, payStatusCallBack);
    }

    @Override
    public void onSubCheckOrderStatusSuccess(OrderStatusResult orderStatusResult) {
    }

    @Override
    public void onSubCheckOrderStatusFailed() {
    }

    @Override
    public void onSubPayClose() {
    }

    @Override
    public void onSubHeart(ResponseResult<LoginResult> loginResultResponseResult) {
    }

    @Override
    public void onSubCreateOrderSuccess(CreateOrderResult result) {

    }

    @Override
    public void onSubCreateOrderFailed(int statusCode, String errorMsg) {

    }

    @Override
    public void creatingRole(String serverId, String serverName, String roleId, String roleName,
                             int roleLevel, String gameVipLevel) {
        // Passes the application context and a trailing null, whereas levelLog passes the activity
        // itself.
        DataLogModule.getInstance().reportCreateRole(mActivity.getApplicationContext(), serverId, serverName, roleId, roleName, roleLevel, gameVipLevel, null);
    }

    @Override
    public void levelLog(String serverId, String serverName, String roleId, String roleName, int roleLevel, String gameVipLevel) {
        DataLogModule.getInstance().reportLevel(mActivity, serverId, serverName, roleId, roleName, roleLevel, gameVipLevel);
    }

    @Override
    public void showQuestionnaire(String serverId, String roleName, SDKQuestionnaireCallback callback) {
        super.showQuestionnaire(serverId, roleName, callback);
        AccountModule.getInstance().showQuestionnaire(serverId, roleName);
    }

    @Override
    public void exit() {
        // Exit is handed to the helper with the channel's current activity.
        mXiaoMiHelper.exit(mActivity);
    }

    @Override
    public void onRequestPermissionResult(Activity activity, final int requestCode,
                                          String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        // Forwarding lets XiaoMiAds resume a load that was waiting on its phone-state permission
        // dialog.
        if (mXiaoMiAds != null) {
            mXiaoMiAds.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy(final Activity activity) {
        super.onDestroy(activity);
        // The base teardown runs first, then the helper releases the XiaoMi SDK.
        mXiaoMiHelper.onDestroy();
    }

}
