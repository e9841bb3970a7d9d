package com.drametor.gamesdk.common.bean;

/**
 * Our server's login result; the game gets it as JSON.
 */
public class LoginResult {

    private String uid;

    private String token;

    /**
     * 1: real name verified
     */
    private int is_real_name;

    /**
     * 登录公告, empty when there is none
     */
    private String announcement;

    /**
     * The heartbeat reads its token from SharePreferencesCache, not from here.
     */
    public String getToken() {
        return token;
    }

    public int getIs_real_name() {
        return is_real_name;
    }

    /**
     * Null or empty means no announcement is shown.
     */
    public String getAnnouncement() {
        return announcement;
    }
}
