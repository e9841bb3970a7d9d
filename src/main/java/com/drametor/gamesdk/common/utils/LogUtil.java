/*
 * Static logging switch. d goes through dTag with the default tag and is written only while the
 * switch is on; eTag always writes. format applies String.format only when arguments are given.
 */
package com.drametor.gamesdk.common.utils;

import android.util.Log;

/**
 * Debug logs are written only while the log is open (set at init); errors always.
 */
public class LogUtil {

    private static final String TAG = "YW_SDK";

    /**
     * False by default, so debug logs stay silent until setOpenLog(true).
     */
    private static boolean sOpenLog;

    public static void setOpenLog(boolean openLog) {
        sOpenLog = openLog;
    }

    public static boolean isOpenLog() {
        return sOpenLog;
    }

    public static void d(String msg) {
        dTag(TAG, msg);
    }

    public static void dTag(String tag, String msg, Object... args) {
        if (sOpenLog) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void eTag(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // For example, ("request %d failed, code = %d msg = %s", 3, -1, "timeout") gives "request
        // 3 failed, code = -1 msg = timeout".
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
