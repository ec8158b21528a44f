// Stand-in for the TopOn (AnyThink) SDK: an interstitial; an empty placement fails, shown it logs its id and reports show then close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    // The listener may be set after the call, so the result follows in a post.
    public void load() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("Empty placement id"));
            } else {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        Log.d("Ads", "show " + placementId);
        handler.post(() -> {
            listener.onInterstitialAdShow(new ATAdInfo(placementId));
            listener.onInterstitialAdClose(new ATAdInfo(placementId));
        });
    }
}
