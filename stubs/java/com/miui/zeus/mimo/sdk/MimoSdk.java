package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Stand-in for the Mimo ad SDK, an ad service that no registry serves: init succeeds at once.
 */
public class MimoSdk {

    private static boolean sDebugOn;

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        callback.success();
    }

    public static void setDebugOn(boolean debugOn) {
        sDebugOn = debugOn;
    }
}
