package com.drametor.gamesdk.common.net.request;

import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.utils.AESUtil;
import com.drametor.gamesdk.common.utils.LogUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class Urls {

    /**
     * One AESUtil is shared by every request.
     */
    public static final AESUtil AES_UTIL = new AESUtil();

    private static final Gson GSON = new Gson();

    /**
     * A copy of the map without its null values.
     */
    public static HashMap<String, Object> rmNullMap(HashMap<String, Object> map) {
        // The input map is left unchanged.
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * The fields that are sent: the map plus its sign.
     */
    public static HashMap<String, Object> getRealMap(HashMap<String, Object> map, String sign) {
        // A copy, so the map that was signed stays without the sign.
        HashMap<String, Object> result = new HashMap<>(map);
        result.put("sign", sign);
        return result;
    }

    public static void printRequestLog(String url, Map<String, Object> map) {
        LogUtil.d("request " + url + " " + map);
    }

    public static void printResponseLog(String url, Object result) {
        LogUtil.d("response " + url + " " + GSON.toJson(result));
    }

    /**
     * Decrypts the payload and reads it as a clazz; null when the response carries none.
     */
    public static <T> T getT(Class<T> clazz, AESDataBean bean) {
        // Null when the answer carried no payload.
        return bean == null ? null : GSON.fromJson(AES_UTIL.decrypt(bean.getData()), clazz);
    }
}
