/*
 * A result of type T, or a code and message; an unverified real name gives -1.
 */
package com.drametor.gamesdk.common.interfaces;

public interface AccountListener<T> {

    void onSuccess(T result);

    void onFailure(int code, String msg);
}
