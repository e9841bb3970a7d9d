/*
 * Code 0 marks success; RequestCallBack then hands on only data, and any other code goes to
 * onFailure with msg.
 */
package com.drametor.gamesdk.common.bean;

/**
 * The envelope of every answer of the SDK server.
 */
public class ResponseResult<T> {

    /**
     * Compared against code in RequestCallBack; every other value is treated as failure.
     */
    public static final int CODE_SUCCESS = 0;

    private int code;

    private String msg;

    private T data;

    public ResponseResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
