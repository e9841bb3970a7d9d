package com.drametor.gamesdk.common.net.request;

public interface RequestListener<T> {

    /**
     * The result may be null when the answer carried no data.
     */
    void onSuccess(T result);

    /**
     * @param errorCode the server's code, the HTTP status, or -1 when no answer came
     * @param type      the request code of the call
     */
    void onFailure(int errorCode, int type, String msg);
}
