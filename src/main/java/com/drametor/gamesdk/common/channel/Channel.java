/*
 * The calls a game makes on its channel. BaseChannel implements init, login, switchAccount, pay,
 * loadVideoAd, showQuestionnaire, onRequestPermissionResult and onDestroy, and leaves the rest to
 * each channel.
 */
package com.drametor.gamesdk.common.channel;

import android.app.Activity;

import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * What the game calls on its channel.
 */
public interface Channel {

    /**
     * @param listener gets the GameConfigResult
     */
    void init(Activity activity, String appId, String appKey, String channelId, CallBackListener listener);

    /**
     * @param listener gets the login result as JSON
     */
    void login(Activity activity, AccountListener<String> listener);

    void switchAccount();

    /**
     * Money and goods amounts are strings; count is the only numeric order argument.
     */
    void pay(String roleId, String roleName, String moneyAmount, String serverId,
             String serverName, String commodityId, String commodityAmount, String commodityName,
             int count, String extrasParams, PayStatusCallBack payStatusCallBack);

    void loadVideoAd(RewardAdCallback adActionCallBack);

    /**
     * Takes no callback; how results are reported is up to the implementing channel.
     */
    void showVideoAd(String roleId, String roleName, String serverId);

    /**
     * creatingRole and levelLog take the same six role arguments.
     */
    void creatingRole(String serverId, String serverName, String roleId, String roleName,
                      int roleLevel, String gameVipLevel);

    void levelLog(String serverId, String serverName, String roleId, String roleName,
                  int roleLevel, String gameVipLevel);

    void showQuestionnaire(String serverId, String roleName, SDKQuestionnaireCallback callback);

    void exit();

    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * BaseChannel's version stops the login heartbeat.
     */
    void onDestroy(Activity activity);
}
