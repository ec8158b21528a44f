// Stand-in for the TopOn (AnyThink) SDK: a splash ad; an empty placement fails, shown it logs its id and reports show then dismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The timeout and default config are ignored, so onAdLoadTimeout never fires here, unlike the
     * SDK, where the timeout bounds loading.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout,
                      String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onNoAdError(new AdError("Empty placement id"));
            } else {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        Log.d("Ads", "show " + placementId);
        handler.post(() -> {
            listener.onAdShow(new ATAdInfo(placementId));
            listener.onAdDismiss(new ATAdInfo(placementId), new ATSplashAdExtraInfo());
        });
    }
}
