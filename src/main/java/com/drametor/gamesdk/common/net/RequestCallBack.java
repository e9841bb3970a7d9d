package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.net.request.RequestListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the data of a successful ResponseResult to the listener; an HTTP error, a failure code or
 * a network error goes to onFailure with the request code as its type.
 */
public class RequestCallBack<T> implements Callback<ResponseResult<T>> {

    private final int mRequestCode;

    private final RequestListener<T> mListener;

    public RequestCallBack(int requestCode, RequestListener<T> listener) {
        mRequestCode = requestCode;
        mListener = listener;
    }

    @Override
    public void onResponse(Call<ResponseResult<T>> call, Response<ResponseResult<T>> response) {
        ResponseResult<T> result = response.body();
        // No body, from an HTTP error or an empty answer: report the HTTP status and message.
        if (result == null) {
            mListener.onFailure(response.code(), mRequestCode, response.message());
        } else if (result.getCode() != ResponseResult.CODE_SUCCESS) {
            // The server answered with a failure code: report its code and message.
            mListener.onFailure(result.getCode(), mRequestCode, result.getMsg());
        } else {
            // The data may be null.
            mListener.onSuccess(result.getData());
        }
    }

    @Override
    public void onFailure(Call<ResponseResult<T>> call, Throwable t) {
        // No answer came: -1 with the exception's message, which may be null.
        mListener.onFailure(-1, mRequestCode, t.getMessage());
    }
}
