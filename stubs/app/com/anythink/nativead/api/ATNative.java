// Stand-in for the TopOn (AnyThink) SDK: requests native ads; an empty placement fails, any other loads.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private boolean loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    // Answers a frame later, as a network answer comes after the screen's first layout, whose size the renderer takes.
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onNativeAdLoadFail(new AdError("Empty placement id"));
            } else {
                loaded = true;
                listener.onNativeAdLoaded();
            }
        }, 16);
    }

    // A new ad each time, once a request has loaded; null before.
    public NativeAd getNativeAd() {
        return loaded ? new NativeAd(placementId) : null;
    }
}
