/*
 * Signs a request by joining the sorted map's entries as key=value& pairs, appending the app key
 * from ApiDataBean, and returning the lowercase hex MD5 of the UTF-8 bytes.
 */
package com.drametor.gamesdk.common.utils;

import com.drametor.gamesdk.common.bean.ApiDataBean;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MD5Util {

    /**
     * The sign of a request: hex MD5 of "k1=v1&k2=v2&...&" in key order followed by the app key.
     */
    public static String md5(TreeMap<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // A null value is appended as the text null, and an empty map signs the app key alone.
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append(ApiDataBean.getInstance().getAppKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            // %032x pads the result to 32 digits, so a digest whose first byte is 0x0a keeps its
            // leading 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
