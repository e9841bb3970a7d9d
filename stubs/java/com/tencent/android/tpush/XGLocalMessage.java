package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK's local message, which no registry serves; empty, as the push
 * plug-in only passes it on. The SDK's XGPushManager is absent, so TPushHelper finds no push SDK.
 */
public class XGLocalMessage {
}
