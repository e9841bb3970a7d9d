/*
 * Drives one channel under Robolectric through init, login, pay, a rewarded ad, role and level
 * reports, the questionnaire and exit, in that order. Each callback appends a line to mEvents and
 * prints it. The test then pumps the main looper until a line with the expected prefix appears, so
 * each step waits for its asynchronous answer before the next begins.
 */
package com.drametor.gamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drametor.gamesdk.channel.routes.XiaoMiRoutes;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.AbsRequestExecutor;
import com.drametor.gamesdk.stub.SdkServer;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.bean.YwAdError;
import com.drametor.ywsdk.callback.PayStatusCallBack;
import com.google.gson.Gson;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the game's part under Robolectric, against the server stand-in: init, login, pay, a
 * rewarded ad, role reports, the questionnaire and exit, printing what each callback gets. Exit
 * ends the process, so this runs in its own JVM (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiExample {

    /**
     * A copy-on-write list lets callbacks add lines while await iterates it, without a
     * ConcurrentModificationException.
     */
    private final List<String> mEvents = new CopyOnWriteArrayList<>();

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer();
        // A non-empty ad_unit_id lets the rewarded ad load succeed. The questionnaire URL is built
        // from the server's base, so the later check shows which page the dialog loaded.
        server.config = "{\"ad_kg\":1,\"ad_unit_id\":\"demo_unit\",\"heart_time\":60,"
                + "\"questionnaire_url\":\"" + server.getBaseUrl() + "questionnaire\"}";
        server.announcement = "Welcome to the demo server";
        // Must be set before init, so that every request the channel sends goes to the local
        // server.
        System.setProperty(AbsRequestExecutor.BASE_URL_PROPERTY, server.getBaseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new XiaoMiRoutes().getChannel();

        channel.init(activity, "demo_app", "demo_key", "xiaomi", new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                event("init: config " + new Gson().toJson(result));
            }
        });
        await("init");

        // MiCommplatform starts with code -102 and no account, so login only succeeds after this
        // call. The server then ties a new token to uid 80001.
        MiCommplatform.getInstance().setLoginResult(0, new MiAccountInfo("80001", "demo_session", "player"));
        channel.login(activity, new AccountListener<String>() {
            @Override
            public void onSuccess(String result) {
                event("login: " + result);
            }

            @Override
            public void onFailure(int code, String msg) {
                event("login failed: " + code + " " + msg);
            }
        });
        await("login");
        // The announcement comes back in the login answer. If no dialog was shown,
        // getLatestAlertDialog gives null and this line throws.
        event("announcement: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // MiCommplatform answers -18003 unless its code is set, so the expected line is "pay:
        // failed (unpaid)". await("pay") accepts any of the three outcomes.
        channel.pay("r1", "hero", "6", "s1", "server 1", "gold60", "60", "60 gold", 1, "", new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                event("pay: successful");
            }

            @Override
            public void payFailed() {
                event("pay: failed (unpaid)");
            }

            @Override
            public void closePay() {
                event("pay: closed");
            }
        });
        await("pay");

        channel.loadVideoAd(new RewardAdCallback() {
            public void onRewardVideoLoad() { event("ad: load sent"); }
            public void onRewardVideoLoadComplete() { event("ad: loaded"); }
            public void onRewardVideoLoadFail(YwAdError e) { event("ad: load failed " + e.getCode() + " " + e.getMsg()); }
            public void onRewardVideoShow() { event("ad: show"); }
            public void onRewardVideoShowFail(YwAdError e) { event("ad: show failed " + e.getCode() + " " + e.getMsg()); }
            public void onRewardVideoVerify(boolean verify) { event("ad: reward " + verify); }
            public void onRewardVideoClosed() { event("ad: closed"); }
        });
        // One idle runs the load far enough for it to request a permission. If no request was
        // made, the result is null and the next line throws.
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        event("permission asked: " + String.join(",", request.requestedPermissions));
        // Denies the request; the test still expects the load to go on.
        channel.onRequestPermissionResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The prefix "ad: load" also matches "ad: loaded" and "ad: load failed …". Only the next
        // await requires a successful load.
        await("ad: load");
        await("ad: loaded");
        // For a loaded ad, showAd fires present, start, complete, reward and dismissed in a row,
        // so "ad: closed" should follow.
        channel.showVideoAd("r1", "hero", "s1");
        await("ad: closed");

        channel.creatingRole("s1", "server 1", "r1", "hero", 1, "0");
        channel.levelLog("s1", "server 1", "r1", "hero", 2, "0");
        // Polls with no bound until the server has recorded both reports. Unlike await, it never
        // gives up.
        while (server.requests.get("sdk/level") == null || server.requests.get("sdk/create_role") == null) {
            idle();
        }
        event("server recorded role: " + server.requests.get("sdk/create_role"));
        event("server recorded level: " + server.requests.get("sdk/level"));

        channel.showQuestionnaire("s1", "hero", new SDKQuestionnaireCallback() {
            @Override
            public void onClose() {
                event("questionnaire: closed");
            }
        });
        idle();
        // Assumes the dialog's content view holds the WebView as its first child; the cast fails
        // otherwise.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        event("questionnaire: open " + shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        // Dismissing the dialog is what should trigger onClose.
        ShadowDialog.getLatestDialog().dismiss();
        await("questionnaire: closed");

        // Logged before the call, because nothing after exit() is relied on to run.
        event("exit");
        channel.exit();
    }

    private void event(String line) {
        mEvents.add(line);
        System.out.println(line);
    }

    private void await(String prefix) throws InterruptedException {
        // 500 rounds, each sleeping 20 ms, give roughly 10 seconds plus looper work before the
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            for (String event : mEvents) {
                if (event.startsWith(prefix)) return;
            }
            idle();
        }
        throw new AssertionError("no event " + prefix);
    }

    private void idle() throws InterruptedException {
        // Runs the tasks queued on the main looper, such as Handler posts. The sleep then gives
        // background threads, such as HTTP calls, time to finish.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
