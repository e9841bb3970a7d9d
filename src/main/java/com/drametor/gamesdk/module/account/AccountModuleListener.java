/*
 * Callbacks through which AccountModule gives the channel login success or failure, the real-name
 * check, an account switch, each heartbeat result and the closing of the questionnaire.
 */
package com.drametor.gamesdk.module.account;

import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.ResponseResult;

/**
 * What the account module tells the channel.
 */
public interface AccountModuleListener {

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFailed(String msg);

    void onCheckRealName(String action, CheckRealNameResult result);

    void onSwitchAccount();

    void onHeart(ResponseResult<LoginResult> result);

    void onQuestionnaireClose();
}
