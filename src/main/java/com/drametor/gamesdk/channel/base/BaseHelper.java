/*
 * Gives each channel helper no-op SDK set-up and teardown hooks, an exit that ends the app
 * process, and a transparent full-window click mask for the login step. The mask lives in two
 * shared fields: showLoginClickMask lays a view over the activity's decor view and stores both,
 * and hideLoginClickMask removes it and clears mView so a later show can add a new one. Both mask
 * methods return early unless BaseConstant.isShowLoginClickMask allows the mask, and both post
 * their view changes to the UI thread.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.LogUtil;

public class BaseHelper {

    /**
     * Set to the activity's decor view on the UI thread by showLoginClickMask, and used as the
     * parent when the mask is removed.
     */
    public ViewGroup mViewGroup;

    /**
     * Non-null while a mask is attached; showLoginClickMask adds a mask only while this is null.
     */
    public View mView;

    /**
     * A channel's own set-up of its SDK.
     */
    public void init(Activity activity, CallBackListener callBackListener) {
    }

    /**
     * Releases what the channel's SDK holds.
     */
    public void onDestroy() {
    }

    //=================退出游戏============

    /**
     * 退出游戏
     *
     * @param activity
     */
    public void exitAndKillProcess(Activity activity) {
        // A null activity still ends the process; only the finish step is skipped.
        if (activity != null) {
            activity.finish();
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        android.os.Process.killProcess(android.os.Process.myPid());
    }



    public void hideLoginClickMask(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (!BaseConstant.isShowLoginClickMask(activity)) {
            return;
        }
        LogUtil.d("关闭登录点击遮罩");
        // Nothing was attached, for example when show never ran or was gated off, so there is
        // nothing to remove.
        if (mViewGroup == null || mView == null) {
            return;
        }
        // 仅在主线程执行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewGroup.removeView(mView);
                // Clearing the reference lets the next showLoginClickMask call build and attach a
                // fresh mask.
                mView = null;
            }
        });
    }



    /**
     * 显示登录点击遮罩
     *
     * @param activity
     * @param onClickCallback 控件点击回调
     */
    public void showLoginClickMask(final Activity activity, final View.OnClickListener onClickCallback) {
        if (!BaseConstant.isShowLoginClickMask(activity)) {
            return;
        }
        LogUtil.d("显示登录点击遮罩");
        if (activity == null) {
            return;
        }
        if (mView == null) {
            // 仅在主线程执行
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The decor view spans the whole window, so a MATCH_PARENT child placed on it
                    // covers all of the game's content.
                    mViewGroup = (ViewGroup) activity.getWindow().getDecorView();
                    if (mViewGroup == null) {
                        return;
                    }
                    mView = new View(activity);
                    //设置全透明
                    mView.setAlpha(0);
                    mView.setOnClickListener(onClickCallback);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mView.setLayoutParams(lp);
                    mViewGroup.addView(mView);
                }
            });
        }
    }


}
