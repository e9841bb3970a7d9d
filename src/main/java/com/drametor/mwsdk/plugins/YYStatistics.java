package com.drametor.mwsdk.plugins;

import com.drametor.gamesdk.common.utils.LogUtil;

/**
 * Play statistics.
 */
public class YYStatistics {

    private static final YYStatistics INSTANCE = new YYStatistics();

    public static YYStatistics getInstance() {
        return INSTANCE;
    }

    /**
     * Records the exit of the game in the log.
     */
    public void exitGame() {
        // Only writes a debug line with the time in milliseconds; nothing is sent.
        LogUtil.d("exitGame at " + System.currentTimeMillis());
    }
}
