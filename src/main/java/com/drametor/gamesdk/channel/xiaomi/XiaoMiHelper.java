/*
 * Connects the game SDK's login, payment and exit flows to the Xiaomi game center platform through
 * one shared instance. Login runs the platform login, then ownLogin trades the platform session
 * for the SDK's own LoginResult and passes it to the AccountModule listener. Payment creates an
 * order on the SDK's server and opens the platform cashier for that order. After the cashier
 * reports success, checkOrder polls the server and reportMiOrder tells the platform whether the
 * order was delivered. The PayStatusCallBack given to pay is kept in a field that every later step
 * of that payment reads, so a second pay call replaces the listener the earlier steps will notify.
 */
package com.drametor.gamesdk.channel.xiaomi;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.drametor.gamesdk.channel.base.BaseHelper;
import com.drametor.gamesdk.channel.xiaomi.bean.CreateXiaoMiOrderResult;
import com.drametor.gamesdk.channel.xiaomi.net.XiaoMiModel;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ThreadPoolUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.data_log.DataLogModule;
import com.drametor.gamesdk.module.pay.PayModule;
import com.drametor.mwsdk.plugins.YYStatistics;
import com.drametor.ywsdk.callback.PayStatusCallBack;

public class XiaoMiHelper extends BaseHelper {
    private boolean mXiaoMiInitSuccess = false;
    private final XiaoMiModel mXiaoMiModel = new XiaoMiModel();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile XiaoMiHelper INSTANCE;
    private Gson mGson = new Gson();
    /**
     * Set on each pay call and read by the order, cashier and polling callbacks. It can still be
     * null, so each use is guarded.
     */
    private PayStatusCallBack mPayStatusCallBack;

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static XiaoMiHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (XiaoMiHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new XiaoMiHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Left empty, so callBackListener is never invoked from here.
     */
    @Override
    public void init(Activity activity, CallBackListener callBackListener) {

    }

    /**
     * Forwards the user's privacy consent to the platform.
     */
    public void userAgreed(Activity activity) {
        logD("同意隐私协议");
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public void exit(Activity activity) {
        if (activity == null) return;
        // Opens the platform's exit flow. Only code 10001 leads to shutdown, and any other code
        // leaves the game running.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: user confirmed exit
                if (code == 10001) {
                    YYStatistics.getInstance().exitGame();
                    // The result listener does nothing, and exitAndKillProcess runs right after,
                    // so the quit report is sent without waiting for its outcome.
                    DataLogModule.getInstance().reportQuit(SharePreferencesCache.getToken(), new CallBackListener() {
                        @Override
                        public void onSuccess(Object result) {

                        }
                    });
                    exitAndKillProcess(activity);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
    }


    public void login(Activity activity) {
        // The platform login is started from the UI thread, whatever thread called login.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int returnCode, MiAccountInfo accountInfo) {
                        // With no account info the loading dialog is closed, but the AccountModule
                        // listener gets neither success nor failure.
                        if (accountInfo == null) {
                            DialogManagePool.getInstance().dismissLoadingDialog();
                            return;
                        }
                        switch (returnCode) {
                            case 0:
                                // 登录成功
                                logD("登录成功 returnCode = %d\n uid:%s\n sessionId:%s\n nickName:%s"
                                        , returnCode, accountInfo.getUid(), accountInfo.getSessionId(), accountInfo.getNikename());
                                // A platform success only completes the login after the server
                                // exchange in ownLogin.
                                ownLogin(activity, accountInfo);
                                break;
                            // A login already in progress shows a toast only. The listener is not
                            // called, because the running attempt will report its own result.
                            case -18006:
                                ToastUtil.show(activity, "登录操作正在进行中");
                                break;
                            // 取消登录
                            case -12:
                                ToastUtil.show(activity, "登录取消");
                                AccountModule.getInstance().getLoginResultCallBackListener().onFailure(returnCode, "登录取消");
                                break;
                            // -102 has no handling of its own and falls into the generic error
                            // branch with its code in the message.
                            case -102:
                            default:
                                ToastUtil.show(activity, "登录错误 返回码:" + returnCode);
                                AccountModule.getInstance().getLoginResultCallBackListener().onFailure(returnCode, "登录错误 返回码:" + returnCode);
                                break;
                        }
                    }
                });
            }
        });
    }

    public void pay(Activity activity, PayOrderBean payOrderBean, PayStatusCallBack payStatusCallBack) {
        // A null order returns at once, without a dialog and without calling payStatusCallBack.
        if (payOrderBean == null) return;
        mPayStatusCallBack = payStatusCallBack;
        DialogManagePool.getInstance().showLoadingDialog(activity);
        mXiaoMiModel.loadCreateXiaoMiOrder(payOrderBean, new CallBackListener<CreateXiaoMiOrderResult>() {
            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                // An empty error message is replaced, so the log line and toast still show text.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "null!";
                }
                logE("创建我方订单失败 " + errorMsg);
                DialogManagePool.getInstance().dismissLoadingDialog();
                if (mPayStatusCallBack != null) mPayStatusCallBack.payFailed();
                ToastUtil.show(activity, errorMsg);
            }

            @Override
            public void onSuccess(CreateXiaoMiOrderResult createXiaoMiOrderResult) {
                DialogManagePool.getInstance().dismissLoadingDialog();
                // The server callback may arrive off the UI thread, so the cashier is opened on
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        xiaoMiPay(activity, createXiaoMiOrderResult);
                    }
                });
            }
        });
    }

    public void xiaoMiPay(Activity activity, CreateXiaoMiOrderResult createXiaoMiOrderResult) {
        // Each rejected order calls payFailed and returns before the platform is contacted.
        if (createXiaoMiOrderResult == null) {
            ToastUtil.show(activity, "参数错误");
            if (mPayStatusCallBack != null) {
                mPayStatusCallBack.payFailed();
            }
            return;
        }
        // A fee of zero or less is rejected here, not sent to the platform.
        if (createXiaoMiOrderResult.getFeeValue() <= 0) {
            ToastUtil.show(activity, "订单金额错误");
            if (mPayStatusCallBack != null) {
                mPayStatusCallBack.payFailed();
            }
            return;
        }

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(createXiaoMiOrderResult.getCpOrderId());
        // The server's user info object is serialized to JSON with Gson and passed as the order's
        // cp user info string.
        String userInfoJson = mGson.toJson(createXiaoMiOrderResult.getCpUserInfo());
        logD("userInfoJson: " + userInfoJson);
        miBuyInfo.setCpUserInfo(userInfoJson);
        miBuyInfo.setAmount(createXiaoMiOrderResult.getFeeValue());
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                logD("支付返回 code = " + code);
                switch (code) {
                    case 0:
                        logD("购买成功");
                        // A successful cashier result is not trusted on its own. After a short
                        // delay the server is asked whether the order with this cp order id is
                        // paid.
                        ThreadPoolUtil.schedule(new Runnable() {
                            @Override
                            public void run() {
                                PayOrderBean payOrderBean = new PayOrderBean();
                                payOrderBean.setOrderId(createXiaoMiOrderResult.getCpOrderId());
                                // Allows three retries, starting with a 5 unit wait that
                                // checkOrder doubles on each retry.
                                checkOrder(payOrderBean, createXiaoMiOrderResult.getCpOrderId(),3,5);
                            }
                        }, 2L);
                        break;
                    // Both cancel codes call closePay rather than payFailed.
                    case -12:
                    case -18004:
                        logE("支付取消");
                        if (mPayStatusCallBack != null) mPayStatusCallBack.closePay();
                        break;
                    // A repeated tap while payment is running only shows a toast and leaves the
                    // callback untouched.
                    case -18006:
                        ToastUtil.show(activity, "在执行，不要重复操作");
                        break;
                    case -18003:
                        logE("支付失败");
                        if (mPayStatusCallBack != null) mPayStatusCallBack.payFailed();
                        break;
                    // An already purchased item shows a toast, and the callback is not called.
                    case -18005: {
                        ToastUtil.show(activity,"您已经购买过，无需购买");
                        break;
                    }
                    // Any other code is treated as a failure, shown to the user with its value and
                    // reported through payFailed.
                    default:
                        logE("购买失败: " + code);
                        ToastUtil.show(activity, "购买失败 code = " + code);
                        if (mPayStatusCallBack != null) mPayStatusCallBack.payFailed();
                        break;
                }
            }
        });
    }

    private void ownLogin(Activity activity, MiAccountInfo miAccountInfo) {
        DialogManagePool.getInstance().showLoadingDialog(activity);
        // Sends the app id with the platform session id and uid to the server, which returns the
        // SDK's own login result.
        mXiaoMiModel.loadXiaoMiLogin(XiaoMiConstant.APP_ID, miAccountInfo.getSessionId(), miAccountInfo.getUid()
                , new CallBackListener<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult myLoginResult) {
                        logD("我方登录成功");
                        DialogManagePool.getInstance().dismissLoadingDialog();
                        AccountModule.getInstance().getLoginResultCallBackListener().onSuccess(myLoginResult);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        // The failure path closes the dialog and passes the server's errorCode,
                        // not the outer code, to the login listener.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "null!";
                        }
                        logE("我方登录失败: " + errorMsg);
                        DialogManagePool.getInstance().dismissLoadingDialog();
                        AccountModule.getInstance().getLoginResultCallBackListener().onFailure(errorCode, errorMsg);
                        ToastUtil.show(activity, errorMsg);
                    }
                });
    }


    /**
     * Tells the platform whether the goods for cpOrderId were delivered, true on confirmed payment
     * and false once polling gives up.
     */
    public void reportMiOrder(String cpOrderId, boolean isSuccess) {
        logD("通知小米发货 orderId = " + cpOrderId + "  succ = " + isSuccess);
        MiReportOrder reportOrder = new MiReportOrder();
        reportOrder.setCpOrderId(cpOrderId);
        reportOrder.setDelivery(isSuccess);
        MiCommplatform.getInstance().miReportOrder(reportOrder);
    }

    /**
     * The varargs are passed on as format arguments, which the %d and %s in the login success log
     * rely on.
     */
    private void logE(String msg, Object... objects) {
        LogUtil.eTag("YW_XIAOMI", "小米: " + msg, objects);
    }

    private void logD(String msg, Object... objects) {
        LogUtil.dTag("YW_XIAOMI", "小米: " + msg, objects);
    }

    /**
     * Polls the server's order status, retrying with a doubling delay. With checkTimes 3 and delay
     * 5 the first query runs at once, and retries wait 5, 10 and 20. That makes four queries
     * before giving up with a false report and payFailed.
     */
    private void checkOrder(PayOrderBean payOrderBean, String orderId, int checkTimes, int checkDelayTime) {
        PayModule.getInstance().loadCheckingOrder(SharePreferencesCache.getToken(), payOrderBean, new CallBackListener<OrderStatusResult>() {
            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                // A failed query counts as one attempt, just like an unpaid status, so network
                // errors use up the same retry budget.
                if (checkTimes > 0) {
                    ThreadPoolUtil.schedule(new Runnable() {
                        @Override
                        public void run() {
                            checkOrder(payOrderBean, orderId, checkTimes - 1, checkDelayTime * 2);
                        }
                    }, checkDelayTime);
                } else {
                    reportMiOrder(orderId, false);

                    if (mPayStatusCallBack != null) mPayStatusCallBack.payFailed();
                }
            }

            @Override
            public void onSuccess(OrderStatusResult orderStatusResult) {
                // The whole success branch depends on the callback being set. With no callback
                // there is no delivery report and no retry.
                if (mPayStatusCallBack != null) {
                    // Only status 1 counts as paid. It reports delivery to the platform and then
                    // calls paySuccessful.
                    if (orderStatusResult.getPayStatus() == 1) {
                        reportMiOrder(orderId, true);
                        mPayStatusCallBack.paySuccessful();
                    } else {
                        // Any other status repeats the same retry schedule as a failed query, and
                        // when it runs out it reports non-delivery.
                        if (checkTimes > 0) {
                            ThreadPoolUtil.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    checkOrder(payOrderBean, orderId, checkTimes - 1, checkDelayTime * 2);
                                }
                            }, checkDelayTime);
                        } else {
                            reportMiOrder(orderId, false);
                            if (mPayStatusCallBack != null) {
                                mPayStatusCallBack.payFailed();
                            }
                        }
                    }
                }
            }
        });
    }

}
