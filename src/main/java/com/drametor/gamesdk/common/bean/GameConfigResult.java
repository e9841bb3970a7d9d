package com.drametor.gamesdk.common.bean;

/**
 * The game config fetched at init.
 */
public class GameConfigResult {

    /**
     * 广告开关, 1: on
     */
    private int ad_kg;

    private String ad_unit_id;

    private String questionnaire_url;

    /**
     * 心跳间隔, in seconds
     */
    private long heart_time;

    public int getAd_kg() {
        return ad_kg;
    }

    public String getAd_unit_id() {
        return ad_unit_id;
    }

    public String getQuestionnaire_url() {
        return questionnaire_url;
    }

    /**
     * Used as the heartbeat interval. It stays 0 when the config omits it.
     */
    public long getHeart_time() {
        return heart_time;
    }
}
