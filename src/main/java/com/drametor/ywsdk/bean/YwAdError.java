/*
 * Ad error passed to the game, holding the code as a string together with a message.
 */
package com.drametor.ywsdk.bean;

public class YwAdError {

    private final String code;

    private final String msg;

    public YwAdError(int code, String msg) {
        // An int code is kept in decimal, so 1001 becomes "1001".
        this(String.valueOf(code), msg);
    }

    public YwAdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
