/*
 * Holds the player's session for the channel as one shared instance. init stores the activity that
 * dialogs and web pages are shown on, and setAccountModuleListener sets where each outcome goes,
 * so both must run before the methods that use them. The login listener caches the server's token
 * before passing the result on. Heartbeats and the questionnaire report back through the same
 * listener, and switchAccount clears the token and raises a flag the channel can read.
 */
package com.drametor.gamesdk.module.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.module.init.InitModule;

import java.util.HashMap;

/**
 * The session of the logged-in player; each result goes to the channel's AccountModuleListener.
 */
public class AccountModule {

    private static final AccountModule INSTANCE = new AccountModule();

    private Activity mActivity;

    private AccountModuleListener mAccountModuleListener;

    /**
     * Only switchAccount writes this, setting it true, and this class never clears it.
     */
    private boolean mIsShowSwitchAccountLogin;

    public static AccountModule getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setAccountModuleListener(AccountModuleListener listener) {
        mAccountModuleListener = listener;
    }

    /**
     * Takes our server's login result: the token is cached before the channel hears of it.
     */
    public AccountListener<LoginResult> getLoginResultCallBackListener() {
        return new AccountListener<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The token is stored before the channel is told, so anything the channel runs on
                // success already finds it in SharePreferencesCache.
                SharePreferencesCache.setToken(result.getToken());
                mAccountModuleListener.onLoginSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is passed on, and the failure code is dropped here.
                mAccountModuleListener.onLoginFailed(msg);
            }
        };
    }

    public void showAnnouncement(final String announcement) {
        // Dialogs must be built on the UI thread, so this method may be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity).setTitle("公告").setMessage(announcement)
                        .setPositiveButton("确定", null).show();
            }
        });
    }

    public void checkRealName(String action, LoginResult loginResult) {
        mAccountModuleListener.onCheckRealName(action, new CheckRealNameResult(loginResult.getIs_real_name()));
    }

    /**
     * Tells our server the player is still playing.
     */
    public void loadHeart(String token) {
        // The request starts from ApiDataBean's request map and adds the token being kept alive.
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("access_token", token);
        SDKRequestExecutor.post("sdk/heart", map, 6002, LoginResult.class, new CallBackListener<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Only success is handled here, wrapped with CODE_SUCCESS and no message.
                mAccountModuleListener.onHeart(new ResponseResult<>(ResponseResult.CODE_SUCCESS, null, result));
            }
        });
    }

    /**
     * Ends the session; the channel shows its login again.
     */
    public void switchAccount() {
        // The token is cleared first, so a listener that starts a new login sees no session.
        SharePreferencesCache.setToken(null);
        mIsShowSwitchAccountLogin = true;
        // Unlike the other callbacks in this class, this one tolerates a missing listener.
        if (mAccountModuleListener != null) {
            mAccountModuleListener.onSwitchAccount();
        }
    }

    public boolean isShowSwitchAccountLogin() {
        return mIsShowSwitchAccountLogin;
    }

    /**
     * Opens the questionnaire page of the game config for this role; closing it tells the channel.
     */
    public void showQuestionnaire(String serverId, String roleName) {
        // The game config from InitModule must already have loaded. Uri.Builder encodes the
        // values, so s1 and hero give questionnaire_url?server_id=s1&role_name=hero.
        final String url = Uri.parse(InitModule.getInstance().getGameConfigResult().getQuestionnaire_url())
                .buildUpon().appendQueryParameter("server_id", serverId)
                .appendQueryParameter("role_name", roleName).toString();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(mActivity);
                webView.loadUrl(url);
                Dialog dialog = new Dialog(mActivity);
                dialog.setContentView(webView);
                // Any dismissal of the dialog, whether by button, back key or outside tap, tells
                // the channel.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        mAccountModuleListener.onQuestionnaireClose();
                    }
                });
                dialog.show();
            }
        });
    }
}
