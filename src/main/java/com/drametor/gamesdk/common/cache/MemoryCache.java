package com.drametor.gamesdk.common.cache;

public class MemoryCache {

    private static final MemoryCache INSTANCE = new MemoryCache();

    /**
     * A login was asked for before the config arrived.
     */
    private volatile boolean mWantLogin;

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public boolean isWantLogin() {
        return mWantLogin;
    }

    public void setWantLogin(boolean wantLogin) {
        mWantLogin = wantLogin;
    }
}
