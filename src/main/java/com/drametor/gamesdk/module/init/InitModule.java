/*
 * Sets up the SDK and fetches the game config from the server, keeping the result and a status for
 * other code to read. init sets logging, preferences, the app ids and the listener before the
 * first fetch. getGameConfiguration can be called again later and reports to that same listener.
 */
package com.drametor.gamesdk.module.init;

import android.content.Context;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.utils.LogUtil;

/**
 * Keeps the ids the game inits with and fetches the game config.
 */
public class InitModule {

    private static final InitModule INSTANCE = new InitModule();

    private CallBackListener<GameConfigResult> mInitModuleListener;

    private GameConfigResult mGameConfigResult;

    /**
     * This field is volatile so a thread polling the status sees the latest write. Each fetch
     * moves it from Loading to Success or Fail.
     */
    private volatile ApiStatus mConfigApiStatus = ApiStatus.ApiStatusLoading;

    public static InitModule getInstance() {
        return INSTANCE;
    }

    /**
     * @param isOpenLog whether the SDK writes its debug log
     */
    public void init(Context context, String appId, String appKey, String channelId,
                     CallBackListener<GameConfigResult> listener, boolean isOpenLog) {
        LogUtil.setOpenLog(isOpenLog);
        SharePreferencesCache.init(context);
        // This must come before the fetch, because the request map and the app key used for
        // signing come from ApiDataBean.
        ApiDataBean.getInstance().init(appId, appKey, channelId);
        mInitModuleListener = listener;
        getGameConfiguration();
    }

    /**
     * Fetches the game config; the listener given at init gets it or the failure.
     */
    public void getGameConfiguration() {
        // The status is reset on each fetch, so a retry after a failure reads as loading until it
        // ends.
        mConfigApiStatus = ApiStatus.ApiStatusLoading;
        SDKRequestExecutor.post("sdk/config", ApiDataBean.getInstance().getHashMap(), 6001,
                GameConfigResult.class, new CallBackListener<GameConfigResult>() {
                    @Override
                    public void onSuccess(GameConfigResult result) {
                        // The config is stored before the volatile status write, so a reader that
                        // sees success also sees this config.
                        mGameConfigResult = result;
                        mConfigApiStatus = ApiStatus.APiStatusSuccess;
                        mInitModuleListener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        mConfigApiStatus = ApiStatus.ApiStatusFail;
                        mInitModuleListener.onFailure(code, errorCode, errorMsg);
                    }
                });
    }

    public GameConfigResult getGameConfigResult() {
        return mGameConfigResult;
    }

    public ApiStatus getConfigApiStatus() {
        return mConfigApiStatus;
    }
}
