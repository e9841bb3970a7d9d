/*
 * Checks the rules the jobs rest on: the request signature, login while the config is missing or
 * has failed, how Xiaomi login errors surface, real-name failure, pay errors, delivery and
 * cancellation, the limit on order polling, and the errors raised by the ad class itself.
 */
package com.drametor.gamesdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.drametor.gamesdk.channel.xiaomi.XiaoMiAds;
import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.MD5Util;
import com.drametor.gamesdk.module.init.InitModule;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The rules and error paths the jobs rest on.
 */
public class XiaoMiChannelRulesTest extends ChannelTestBase {

    @Test
    public void signCoversTheSortedFieldsWithoutNullsAndTheAppKey() {
        // Sets the app key to key, which md5 appends after the pairs.
        ApiDataBean.getInstance().init("app", "key", "xiaomi");
        HashMap<String, Object> map = new HashMap<>();
        map.put("b", 2);
        map.put("a", "1");
        map.put("c", null);
        // If rmNullMap drops c, md5 signs a=1&b=2& followed by key, with a before b in TreeMap
        // order. A null that was kept would add c=null&.
        assertEquals("88ae140c6f4b26aeb4a43d55d6d34a4b", MD5Util.md5(new TreeMap<>(Urls.rmNullMap(map))));
    }

    @Test
    public void loginBeforeTheConfigWaitsAndRefetchesAFailedConfig() throws Exception {
        // With no config available, the first fetch fails.
        sServer.config = null;
        startInit();
        while (InitModule.getInstance().getConfigApiStatus() != ApiStatus.ApiStatusFail) {
            idle();
        }
        sServer.config = config(60);
        // The login is held as wanted, and the config is fetched again before the login goes on.
        mChannel.login(mActivity, mRecorder);
        assertTrue(MemoryCache.getInstance().isWantLogin());
        await("init: unit", 20);
        await("login: ", 20);
        // No dialog may be left showing once the login is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void xiaomiLoginErrorsAreToastedAndReported() throws Exception {
        init();
        int[] codes = {-18006, -12, -102};
        // Each code is paired with the toast it must show.
        String[] toasts = {"登录操作正在进行中", "登录取消", "登录错误 返回码:-102"};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.getInstance().setLoginResult(codes[i], new MiAccountInfo("u1", "session", "nick"));
            mChannel.login(mActivity, mRecorder);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Skipping init: unit, only the last two codes are reported, both with failure code -1.
        // The code -18006 only shows its toast.
        assertEquals("[login failed: -1 登录取消, login failed: -1 登录错误 返回码:-102]",
                mEvents.subList(1, mEvents.size()).toString());
    }

    @Test
    public void unverifiedPlayerLoginFails() throws Exception {
        // The server treats u2 as not verified by real name, so the login fails.
        sServer.unverifiedUids.add("u2");
        MiCommplatform.getInstance().setLoginResult(0, new MiAccountInfo("u2", "session", "nick"));
        init();
        mChannel.login(mActivity, mRecorder);
        await("login failed: -1 未实名认证", 20);
    }

    @Test
    public void payFailsWithoutAnOrderOrWithNoFee() throws Exception {
        init();
        pay("6");
        await("pay: failed", 20);
        // Pay before login fails with the server's token error toast.
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast());
        login();
        mEvents.clear();
        pay("0");
        await("pay: failed", 20);
        // A price of 0 fails with the amount error toast.
        assertEquals("订单金额错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderIsDeliveredAndCancelledPayCloses() throws Exception {
        login();
        // Xiaomi pay code -12 closes the pay instead of failing it.
        MiCommplatform.getInstance().setPayCode(-12);
        pay("6");
        await("pay: closed", 20);
        MiCommplatform.getInstance().setPayCode(0);
        pay("6");
        idle();
        String orderId = MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId();
        // Marking the order paid on the server lets the next status check succeed.
        sServer.paidOrders.add(orderId);
        await("pay: successful", 20);
        MiReportOrder report = lastReport();
        assertEquals(orderId, report.getCpOrderId());
        // The paid order is reported to Xiaomi as delivered.
        assertTrue(report.isDelivery());
    }

    @Test
    public void orderPollingGivesUpAfterFourUnpaidChecks() throws Exception {
        login();
        MiCommplatform.getInstance().setPayCode(0);
        pay("6");
        // The 60 seconds leave room for every check before polling gives up.
        await("pay: failed", 60);
        String orderId = MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId();
        assertEquals(orderId, lastReport().getCpOrderId());
        assertFalse(lastReport().isDelivery());
        // There are exactly four checks for this order, after which it is reported undelivered and
        // the pay fails.
        assertEquals(4, sServer.requests.get("sdk/check_order").stream()
                .filter(fields -> orderId.equals(fields.get("order_id"))).count());
    }

    @Test
    public void adLoadNeedsAUnitIdAndAReadySdkAndShowNeedsALoad() throws Exception {
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With an empty unit id, the load fails with 1001.
        new XiaoMiAds(mActivity, mRecorder, "", "", "").loadVideoAd(mActivity);
        XiaoMiAds ads = new XiaoMiAds(mActivity, mRecorder, "", "", "unit");
        ads.loadVideoAd(mActivity);
        ads.showVideoAd(mActivity, "r1", "hero", "s1");
        // With a unit id the load fails with 1010, and showing with nothing loaded fails with
        // 1002.
        assertEquals(List.of("ad: load failed 1001", "ad: load failed 1010", "ad: show failed 1002"), mEvents);
    }

    private static MiReportOrder lastReport() {
        List<MiReportOrder> reports = MiCommplatform.getInstance().getReportOrders();
        return reports.get(reports.size() - 1);
    }
}
