package com.drametor.gamesdk.common.config;

/**
 * State of a request whose result others wait for.
 */
public enum ApiStatus {
    ApiStatusLoading,
    /**
     * Waiters proceed on success or fail. Loading means the answer is still due.
     */
    APiStatusSuccess,
    ApiStatusFail
}
