/*
 * Singleton for login steps 2 to 4: it shows the announcement, runs the real-name check and keeps
 * the login result, and sends a play-time heartbeat that repeats until it is stopped.
 * checkRealNameLogin serializes the result stored by onLoginSuccessCheckRealNameAction3, so step 3
 * must run first. The heartbeat methods synchronize on the instance, and the flag and the latest
 * future together keep only one chain running.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;
import android.text.TextUtils;

import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.utils.ThreadPoolUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.init.InitModule;

import com.google.gson.Gson;

import java.util.concurrent.ScheduledFuture;

/**
 * The steps after our server's login: announcement, real-name check, play-time heartbeat.
 */
public class BaseChannelAccount {

    private static final BaseChannelAccount INSTANCE = new BaseChannelAccount();

    private LoginResult mLoginResult;

    private boolean mHeartOn;

    private ScheduledFuture<?> mHeartFuture;

    public static BaseChannelAccount getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccessCheckAnnouncementAction2(LoginResult loginResult) {
        // Skips both null and empty announcements; loginResult itself must not be null.
        if (!TextUtils.isEmpty(loginResult.getAnnouncement())) {
            AccountModule.getInstance().showAnnouncement(loginResult.getAnnouncement());
        }
    }

    /**
     * The result reaches the channel as onSubCheckRealName("login", ...).
     */
    public void onLoginSuccessCheckRealNameAction3(LoginResult loginResult) {
        // Kept so that checkRealNameLogin can later hand this result to the game.
        mLoginResult = loginResult;
        AccountModule.getInstance().checkRealName("login", loginResult);
    }

    /**
     * Starts the heartbeat at the config's interval, in place of any earlier one.
     */
    public synchronized void onLoginSuccessTimerAction4(LoginResult loginResult) {
        // Cancels any running chain before raising the flag, so a second login never leaves two
        // chains running.
        stopHeart();
        mHeartOn = true;
        // With heart_time 60, one heartbeat is sent now and one after every further 60 seconds.
        heart(InitModule.getInstance().getGameConfigResult().getHeart_time());
    }

    private synchronized void heart(final long seconds) {
        // A run that was already executing when stopHeart cancelled it reaches here, sees the flag
        // down and does not reschedule.
        if (!mHeartOn) {
            return;
        }
        // The token comes from shared preferences and is null if they were never initialized.
        AccountModule.getInstance().loadHeart(SharePreferencesCache.getToken());
        // Replaced on each beat, so stopHeart always cancels the latest pending run.
        mHeartFuture = ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                heart(seconds);
            }
        }, seconds);
    }

    public synchronized void stopHeart() {
        mHeartOn = false;
        if (mHeartFuture != null) {
            // cancel(false) does not interrupt a beat that is already running; the flag above
            // makes that beat end without rescheduling.
            mHeartFuture.cancel(false);
        }
    }

    /**
     * A verified player's login result goes to the game as JSON; an unverified player's login fails.
     */
    public void checkRealNameLogin(Activity activity, CheckRealNameResult result, AccountListener<String> listener) {
        if (result.isRealName()) {
            // Gson writes a null mLoginResult as the text "null".
            listener.onSuccess(new Gson().toJson(mLoginResult));
        } else {
            ToastUtil.show(activity, "未实名认证");
            // The game gets code -1 and the same message that the toast shows.
            listener.onFailure(-1, "未实名认证");
        }
    }
}
