/*
 * Drives each channel job end to end against the test server and Xiaomi's platform object. The
 * jobs are init, login with an announcement and heartbeat, pay, rewarded ads behind a permission,
 * role reports, the questionnaire, exit, account switching, stopping the heartbeat, the login
 * click mask and push lookups. Each test reads its results from the recorded events, the server's
 * requests or Robolectric shadows.
 */
package com.drametor.gamesdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drametor.gamesdk.channel.base.BaseConstant;
import com.drametor.gamesdk.channel.xiaomi.XiaoMiAds;
import com.drametor.gamesdk.channel.xiaomi.XiaoMiHelper;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.module.init.InitModule;
import com.drametor.gamesdk.plugin.tpush.PushChannelType;
import com.drametor.gamesdk.plugin.tpush.TPushHelper;
import com.google.gson.Gson;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * One test per job of the channel.
 */
public class XiaoMiChannelJobsTest extends ChannelTestBase {

    @Test
    public void initTellsXiaomiAndHandsTheConfigToTheGame() throws Exception {
        init();
        // Init must record the user's agreement with Xiaomi and leave the config status at
        // success.
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertEquals(ApiStatus.APiStatusSuccess, InitModule.getInstance().getConfigApiStatus());
    }

    @Test
    public void loginCachesTokenShowsAnnouncementAndStartsHeartbeat() throws Exception {
        sServer.announcement = "notice";
        login();
        // substring(7) strips the seven characters of login: and its space, leaving the result
        // that Gson parses.
        LoginResult result = new Gson().fromJson(await("login: ", 1).substring(7), LoginResult.class);
        assertEquals(result.getToken(), SharePreferencesCache.getToken());
        assertEquals("notice", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        List<Map<String, String>> hearts = sServer.requests.get("sdk/heart");
        // The latest heartbeat must carry the token the game just received.
        assertEquals(result.getToken(), hearts.get(hearts.size() - 1).get("access_token"));
    }

    @Test
    public void payIsUnpaidWhenXiaomiAnswersFailure() throws Exception {
        login();
        pay("6");
        await("pay: failed", 20);
        // A price of 6 reaches Xiaomi as 600.
        assertEquals(600, MiCommplatform.getInstance().getLastBuyInfo().getAmount());
    }

    @Test
    public void loadVideoAdAsksPermissionOnceAndResumesOnItsResult() throws Exception {
        init();
        mChannel.loadVideoAd(mRecorder);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertEquals(XiaoMiAds.REQUEST_PERMISSIONS_CODE_LOAD, request.requestCode);
        // The load waits on the permission request, so nothing after init has been reported yet.
        assertEquals(List.of("init: unit"), mEvents);
        // Even a denied permission lets the load go ahead.
        mChannel.onRequestPermissionResult(mActivity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        await("ad: load sent", 5);
        await("ad: loaded", 5);
    }

    @Test
    public void showVideoAdPlaysTheLoadedAd() throws Exception {
        init();
        // The permission is granted up front, so the load does not stop to ask.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        mChannel.loadVideoAd(mRecorder);
        await("ad: loaded", 5);
        mChannel.showVideoAd("r1", "hero", "s1");
        await("ad: closed", 5);
        // The last three events must come in this order.
        assertEquals(List.of("ad: show", "ad: reward true", "ad: closed"),
                mEvents.subList(mEvents.size() - 3, mEvents.size()));
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        login();
        mChannel.creatingRole("s1", "S1", "r1", "hero", 1, "0");
        mChannel.levelLog("s1", "S1", "r1", "hero", 7, "0");
        // Polls with no time limit until both reports have arrived.
        while (sServer.requests.get("sdk/level") == null || sServer.requests.get("sdk/create_role") == null) {
            idle();
        }
        assertEquals("hero", sServer.requests.get("sdk/create_role").get(0).get("role_name"));
        List<Map<String, String>> levels = sServer.requests.get("sdk/level");
        // The latest level report carries the level as the string 7.
        assertEquals("7", levels.get(levels.size() - 1).get("role_level"));
    }

    @Test
    public void questionnaireOpensItsPageAndTellsWhenClosed() throws Exception {
        login();
        mChannel.showQuestionnaire("s1", "hero", mRecorder);
        idle();
        // The dialog's content holds the WebView as its first child.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("http://localhost/questionnaire?server_id=s1&role_name=hero",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();
        await("questionnaire: closed", 1);
    }

    @Test
    public void exitConfirmedReportsQuitAndEndsTheProcess() throws Exception {
        init();
        // With exit code -1, the activity is left running.
        MiCommplatform.getInstance().setExitCode(-1);
        mChannel.exit();
        assertFalse(mActivity.isFinishing());
        MiCommplatform.getInstance().setExitCode(10001);
        // System.exit would end the test JVM, so this manager turns it into a SecurityException
        // and allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> mChannel.exit());
        } finally {
            // The manager is removed even if the assertion fails, so later tests run without it.
            System.setSecurityManager(null);
        }
        // The activity must be finishing as well as the process exit having been attempted.
        assertTrue(mActivity.isFinishing());
        // The quit report can land after exit was attempted, so this polls until the server has
        // it.
        while (sServer.requests.get("sdk/quit") == null) {
            idle();
        }
    }

    @Test
    public void switchAccountClearsTheSessionAndLogsInAgain() throws Exception {
        login();
        String token = SharePreferencesCache.getToken();
        // The events are cleared so that await finds the new login instead of the first one.
        mEvents.clear();
        mChannel.switchAccount();
        // Switching clears the token at once, and the fresh login then caches a different one.
        assertNull(SharePreferencesCache.getToken());
        await("login: ", 20);
        assertNotEquals(token, SharePreferencesCache.getToken());
    }

    @Test
    public void destroyStopsTheHeartbeat() throws Exception {
        // A one-second heartbeat produces several beats within a short test.
        sServer.config = config(1);
        login();
        while (sServer.requests.get("sdk/heart").size() < 2) {
            idle();
        }
        mChannel.onDestroy(mActivity);
        // Half a second lets any beat already in flight arrive. No new beat may then come during
        // the next 2.5 seconds, which spans more than two periods.
        Thread.sleep(500);
        int hearts = sServer.requests.get("sdk/heart").size();
        Thread.sleep(2500);
        assertEquals(hearts, sServer.requests.get("sdk/heart").size());
    }

    @Test
    public void loginClickMaskCoversTheGameUntilHidden() throws Exception {
        XiaoMiHelper helper = XiaoMiHelper.getInstance();
        helper.showLoginClickMask(mActivity, null);
        // Without the meta-data flag, nothing is shown.
        assertNull(helper.mView);
        Bundle metaData = new Bundle();
        metaData.putBoolean(BaseConstant.META_SHOW_LOGIN_CLICK_MASK, true);
        // The application meta-data flag turns the mask on.
        mActivity.getApplicationInfo().metaData = metaData;
        helper.showLoginClickMask(mActivity, null);
        // The mask sits directly on the window's decor view.
        assertSame(mActivity.getWindow().getDecorView(), helper.mView.getParent());
        helper.hideLoginClickMask(mActivity);
        assertNull(helper.mView);
    }

    @Test
    public void pushPluginFindsNoPushSdkAndLooksUpChannelIds() {
        // isContainerTPushSDK must report that no push SDK is present here.
        assertFalse(TPushHelper.isContainerTPushSDK());
        assertSame(PushChannelType.XiaoMi, PushChannelType.getInstance(2));
        // Channel type id 2 maps to XiaoMi, and 10 maps to nothing.
        assertNull(PushChannelType.getInstance(10));
    }
}
