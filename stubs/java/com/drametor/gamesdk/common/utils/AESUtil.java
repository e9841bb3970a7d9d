package com.drametor.gamesdk.common.utils;

/**
 * Stand-in for the SDK's AES helper: the key that hides its endpoint strings and payloads is not
 * part of this project, so decrypt decodes nothing and returns its argument. The server stand-in
 * answers at those opaque paths and sends its payloads as plain JSON.
 */
public class AESUtil {

    public String decrypt(String text) {
        return text;
    }
}
