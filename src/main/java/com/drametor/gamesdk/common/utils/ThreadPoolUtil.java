package com.drametor.gamesdk.common.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    /**
     * Two threads serve every delayed task of the SDK. The pool is never shut down in this class.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);

    /**
     * Runs the runnable on the pool after the given number of seconds.
     */
    public static ScheduledFuture<?> schedule(Runnable runnable, long seconds) {
        // A delay of 0 runs the task as soon as a thread is free.
        return EXECUTOR.schedule(runnable, seconds, TimeUnit.SECONDS);
    }
}
