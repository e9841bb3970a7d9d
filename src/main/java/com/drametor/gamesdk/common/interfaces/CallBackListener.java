package com.drametor.gamesdk.common.interfaces;

import com.drametor.gamesdk.common.utils.LogUtil;

public abstract class CallBackListener<T> {

    public abstract void onSuccess(T result);

    /**
     * @param code      the server's code, the HTTP status, or -1 when no answer came
     * @param errorCode the request code of the call
     */
    public void onFailure(int code, int errorCode, String errorMsg) {
        // By default only logs, with the request code printed first. Override to react.
        LogUtil.eTag("YW_SDK", "request %d failed, code = %d msg = %s", errorCode, code, errorMsg);
    }
}
