package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game SDK (see MiCommplatform).
 */
public interface OnExitListner {

    void onExit(int code);
}
