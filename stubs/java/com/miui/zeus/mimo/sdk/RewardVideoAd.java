package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Mimo ad SDK's rewarded video, an ad service that no registry serves. A load
 * answers later on the main thread: it fails for an empty unit id, else the ad is ready. Showing
 * an ad that is not ready fails; a ready one is presented, played, rewarded and dismissed, once.
 */
public class RewardVideoAd {

    private boolean mLoaded;

    public interface RewardVideoLoadListener {

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {

        void onAdFailed(String message);

        void onReward();

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoSkip();

        void onAdDismissed();

        void onAdPresent();

        void onAdClick();

        void onPicAdEnd();
    }

    public void loadAd(final String unitId, final RewardVideoLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdLoadFailed(-100, "empty unit id");
                } else {
                    mLoaded = true;
                    listener.onAdLoadSuccess();
                }
            }
        });
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!mLoaded) {
            listener.onAdFailed("ad not loaded");
            return;
        }
        mLoaded = false;
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onReward();
        listener.onAdDismissed();
    }
}
