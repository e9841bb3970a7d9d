package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Xiaomi game SDK, a sign-in and billing service that no registry serves. It
 * shows no UI: login answers with the code and account its caller set (none at first), pay
 * answers unpaid (-18003) unless a test's own call sets another code, exit answers 10001 (the
 * player confirmed) unless its caller set another code; the user agreement, the last payment and
 * the delivery reports are recorded.
 */
public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private volatile int mLoginCode = -102;

    private volatile MiAccountInfo mAccountInfo;

    private volatile int mPayCode = -18003;

    private volatile int mExitCode = 10001;

    private volatile boolean mUserAgreed;

    private volatile MiBuyInfo mLastBuyInfo;

    private final List<MiReportOrder> mReportOrders = new CopyOnWriteArrayList<>();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        mUserAgreed = true;
    }

    public boolean isUserAgreed() {
        return mUserAgreed;
    }

    public void setLoginResult(int code, MiAccountInfo accountInfo) {
        mLoginCode = code;
        mAccountInfo = accountInfo;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(mLoginCode, mAccountInfo);
    }

    public void setPayCode(int code) {
        mPayCode = code;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        mLastBuyInfo = buyInfo;
        listener.finishPayProcess(mPayCode);
    }

    public MiBuyInfo getLastBuyInfo() {
        return mLastBuyInfo;
    }

    public void setExitCode(int code) {
        mExitCode = code;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(mExitCode);
    }

    public void miReportOrder(MiReportOrder reportOrder) {
        mReportOrders.add(reportOrder);
    }

    public List<MiReportOrder> getReportOrders() {
        return mReportOrders;
    }
}
