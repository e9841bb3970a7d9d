/*
 * Keeps one shared helper, created lazily on the first getInstance call, and offers a static check
 * for whether the Tencent push SDK class can be loaded, so callers can test for the SDK before
 * using code that needs its classes.
 */
package com.drametor.gamesdk.plugin.tpush;

import android.content.Context;

import com.tencent.android.tpush.XGLocalMessage;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;

public class TPushHelper {
    /**
     * Volatile so that a thread seeing a non-null INSTANCE also sees a fully built object under
     * double-checked locking.
     */
    private volatile static TPushHelper INSTANCE;
    private boolean mIsOpenPush;

    /**
     * 获取TPush实例
     *
     * @return TPushHelper
     */
    public static TPushHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (TPushHelper.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new TPushHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 检测是否包含腾讯信鸽推送SDK，避免没有加入推送SDK直接由于找不到类报错
     *
     * @return true:包含；false:不包含
     * @Desc: 根据腾讯信鸽推送类检测是否集成了推送SDK
     */
    public static boolean isContainerTPushSDK() {
        try {
            // Loading by name throws ClassNotFoundException when the SDK is not packaged, which
            // leads to false below instead of a crash.
            Class.forName("com.tencent.android.tpush.XGPushManager");
            return true;
        } catch (ClassNotFoundException ignored) {

        }
        return false;
    }

    public void registerPush(Context context, GameConfigResult data) {
    }

    public void bindAccount(Context context, LoginResult data) {
    }

    /**
     * 获取推送token
     *
     * @param context 上下文
     * @return String
     */
    public String getToken(Context context) {
        return "";
    }

    /**
     * 添加一个本地通知
     *
     * @param context          -> Context
     * @param xgLocalMessage   -> XGLocalMessage
     */
    public void addLocalNotification(Context context, XGLocalMessage xgLocalMessage) {

    }

    /**
     * 清除所有的本地通知
     *
     * @param context -> Context
     */
    public void clearLocalNotifications(Context context) {

    }
}
