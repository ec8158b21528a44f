// Stand-in for the AppLovin MAX SDK: an interstitial; an empty unit id fails, shown it logs its id and reports displayed then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, () -> "Empty ad unit id");
            } else {
                listener.onAdLoaded(ad());
            }
        });
    }

    /**
     * Shows even if no load succeeded and reports hidden at once, unlike MAX, which shows only a
     * ready ad.
     */
    public void showAd() {
        Log.d("Ads", "show " + adUnitId);
        handler.post(() -> {
            listener.onAdDisplayed(ad());
            listener.onAdHidden(ad());
        });
    }

    private MaxAd ad() {
        return () -> adUnitId;
    }
}
