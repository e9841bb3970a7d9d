package com.drametor.gamesdk.common.bean;

import java.util.HashMap;

/**
 * The ids given at init: app id and channel id go into every request, the app key into its sign.
 */
public class ApiDataBean {

    private static final ApiDataBean INSTANCE = new ApiDataBean();

    private String mAppId;

    private String mAppKey;

    private String mChannelId;

    public static ApiDataBean getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before the first request. Until then app_id and channel_id are null, and rmNullMap
     * drops them.
     */
    public void init(String appId, String appKey, String channelId) {
        mAppId = appId;
        mAppKey = appKey;
        mChannelId = channelId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /**
     * A fresh map of the common request fields.
     */
    public HashMap<String, Object> getHashMap() {
        // A new map on each call, so one request's extra fields never leak into another.
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", mAppId);
        map.put("channel_id", mChannelId);
        return map;
    }
}
