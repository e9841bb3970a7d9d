/*
 * Base class for the channel tests under Robolectric. setUp gives each test a fresh activity and
 * channel, resets the shared test server and Xiaomi's answers, and tearDown destroys the channel.
 * Helpers drive init, login and pay. Recorder turns every callback the game gets into a string in
 * mEvents, which await polls while idle runs the main looper.
 */
package com.drametor.gamesdk.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drametor.gamesdk.channel.routes.XiaoMiRoutes;
import com.drametor.gamesdk.common.ad.SDKRewardAdCallback;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.AbsRequestExecutor;
import com.drametor.gamesdk.stub.SdkServer;
import com.drametor.ywsdk.bean.YwAdError;
import com.drametor.ywsdk.callback.PayStatusCallBack;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's side of the tests: a channel from XiaoMiRoutes on a fresh activity, the server
 * stand-in, and a recorder of every callback the game gets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {

    /**
     * This field is static, so one server is started once and reused by each test that follows.
     */
    protected static SdkServer sServer;

    /**
     * Copy-on-write, so callbacks added from other threads never break await's iteration.
     */
    protected final List<String> mEvents = new CopyOnWriteArrayList<>();

    protected final Recorder mRecorder = new Recorder();

    protected Activity mActivity;

    protected Channel mChannel;

    @Before
    public void setUp() throws IOException {
        if (sServer == null) {
            sServer = new SdkServer();
            // The server's base URL is published under AbsRequestExecutor's property only once,
            // when the server is created.
            System.setProperty(AbsRequestExecutor.BASE_URL_PROPERTY, sServer.getBaseUrl());
        }
        // These are reset for each test so that a changed heartbeat, a missing config or an
        // announcement does not carry over.
        sServer.config = config(60);
        sServer.announcement = null;
        // By default, Xiaomi login succeeds as uid u1.
        MiCommplatform.getInstance().setLoginResult(0, new MiAccountInfo("u1", "session", "nick"));
        MiCommplatform.getInstance().setPayCode(-18003);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mChannel = new XiaoMiRoutes().getChannel();
    }

    @After
    public void tearDown() {
        // Destroying the channel also stops the heartbeat, which destroyStopsTheHeartbeat checks.
        mChannel.onDestroy(mActivity);
    }

    /**
     * config(60) gives a heartbeat time of 60 and the ad unit id unit, which init records as init:
     * unit.
     */
    protected static String config(int heartTime) {
        return "{\"ad_kg\":1,\"ad_unit_id\":\"unit\",\"heart_time\":" + heartTime
                + ",\"questionnaire_url\":\"http://localhost/questionnaire\"}";
    }

    protected void init() throws InterruptedException {
        startInit();
        await("init: unit", 20);
    }

    protected void startInit() {
        mChannel.init(mActivity, "app", "key", "xiaomi", new CallBackListener<GameConfigResult>() {
            @Override
            public void onSuccess(GameConfigResult result) {
                mEvents.add("init: " + result.getAd_unit_id());
            }
        });
    }

    protected void login() throws InterruptedException {
        init();
        mChannel.login(mActivity, mRecorder);
        // The prefix login: with its colon does not match login failed events.
        await("login: ", 20);
    }

    protected void pay(String amount) {
        mChannel.pay("r1", "hero", amount, "s1", "S1", "g1", "1", "gold", 1, "", mRecorder);
    }

    /**
     * Returns the first event in list order that starts with the prefix, so older matches win
     * unless mEvents is cleared. It tries seconds*50 times at about 20 ms each, so 20 gives 1000
     * tries and at least 20 seconds before it fails.
     */
    protected String await(String prefix, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 50; i++) {
            for (String event : mEvents) {
                if (event.startsWith(prefix)) return event;
            }
            idle();
        }
        throw new AssertionError("no " + prefix + " in " + mEvents);
    }

    protected static void idle() throws InterruptedException {
        // Runs the tasks queued on the main looper, such as runOnUiThread work.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives background threads, such as network callbacks, time to progress.
        Thread.sleep(20);
    }

    protected class Recorder implements AccountListener<String>, PayStatusCallBack, SDKRewardAdCallback,
            SDKQuestionnaireCallback {
        public void onSuccess(String result) { mEvents.add("login: " + result); }
        public void onFailure(int code, String msg) { mEvents.add("login failed: " + code + " " + msg); }
        public void paySuccessful() { mEvents.add("pay: successful"); }
        public void payFailed() { mEvents.add("pay: failed"); }
        public void closePay() { mEvents.add("pay: closed"); }
        public void onRewardVideoLoad() { mEvents.add("ad: load sent"); }
        public void onRewardVideoLoadComplete() { mEvents.add("ad: loaded"); }
        public void onRewardVideoLoadFail(YwAdError e) { mEvents.add("ad: load failed " + e.getCode()); }
        public void onRewardVideoShow() { mEvents.add("ad: show"); }
        public void onRewardVideoShowFail(YwAdError e) { mEvents.add("ad: show failed " + e.getCode()); }
        public void onRewardVideoVerify(boolean verify) { mEvents.add("ad: reward " + verify); }
        public void onRewardVideoClosed() { mEvents.add("ad: closed"); }
        public void onClose() { mEvents.add("questionnaire: closed"); }
    }
}
