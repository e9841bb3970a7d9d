package com.drametor.gamesdk.common.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API of an executor: Gson converter, the base url from the system property
 * {@link #BASE_URL_PROPERTY}, callbacks delivered on the main thread.
 */
public abstract class AbsRequestExecutor<T> {

    public static final String BASE_URL_PROPERTY = "drametor.sdk.base_url";

    protected T requestAPI;

    /**
     * Built in the constructor, so getAPI runs before any subclass field is set and must return a
     * constant.
     */
    protected AbsRequestExecutor() {
        requestAPI = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posted to the main looper, so listeners may touch the UI.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build()
                .create(getAPI());
    }

    public abstract Class<T> getAPI();
}
