// Stand-in for the AppLovin MAX SDK: the view of a native ad, holding the binder's layout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        addView(binder.mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Fills the bound text views with the loaded ad's texts.
    void render(String adUnitId) {
        ((TextView) findViewById(binder.titleTextViewId)).setText("Ad " + adUnitId);
        ((TextView) findViewById(binder.bodyTextViewId)).setText("Body of " + adUnitId);
        ((TextView) findViewById(binder.advertiserTextViewId)).setText("MAX");
        ((TextView) findViewById(binder.callToActionButtonId)).setText("Open");
    }
}
