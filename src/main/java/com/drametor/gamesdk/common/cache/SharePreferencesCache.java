package com.drametor.gamesdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login token, kept in the app's shared preferences; null before init or login.
 */
public class SharePreferencesCache {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // The application context, so no activity is held by the static field.
        sPreferences = context.getApplicationContext().getSharedPreferences("drametor_sdk", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // Null before init and before any token was stored.
        return sPreferences == null ? null : sPreferences.getString("token", null);
    }

    /**
     * Needs init first, since sPreferences is null until then. apply writes to disk in the
     * background, but getToken sees the value at once.
     */
    public static void setToken(String token) {
        sPreferences.edit().putString("token", token).apply();
    }
}
