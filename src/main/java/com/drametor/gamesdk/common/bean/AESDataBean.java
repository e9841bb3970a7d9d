package com.drametor.gamesdk.common.bean;

/**
 * The encrypted payload of an answer, read by Urls.getT.
 */
public class AESDataBean {

    /**
     * Cipher text. Urls.getT decrypts it, then parses it as JSON.
     */
    private String data;

    public String getData() {
        return data;
    }
}
