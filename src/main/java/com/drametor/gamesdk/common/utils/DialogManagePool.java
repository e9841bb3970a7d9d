/*
 * Singleton holding at most one loading dialog. Both show and dismiss are posted to the main
 * looper, so they run there in call order. A show first dismisses the current dialog.
 */
package com.drametor.gamesdk.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the one loading dialog; showing and dismissing run on the main thread, in call order.
 */
public class DialogManagePool {

    private static final DialogManagePool INSTANCE = new DialogManagePool();

    /**
     * Touched only inside posted runnables, so only on the main thread.
     */
    private ProgressDialog mLoadingDialog;

    public static DialogManagePool getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, null);
    }

    public void showLoadingDialog(final Activity activity, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Closes the earlier dialog first, so it is not left open and untracked.
                dismiss();
                // A null text shows the dialog with no message; the title is always null.
                mLoadingDialog = ProgressDialog.show(activity, null, text);
            }
        });
    }

    public void dismissLoadingDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so that a second dismiss is a no-op.
            mLoadingDialog = null;
        }
    }
}
