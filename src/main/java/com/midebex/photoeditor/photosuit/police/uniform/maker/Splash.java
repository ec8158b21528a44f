/*
 * Runs the launch screen: after the remote ad configuration is fetched (or after a fixed delay
 * when offline) it tries a chain of full-screen ads, one network after another, and then opens
 * StartActivity. fetchAdConfig copies ad unit ids and settings into AdManager's static fields,
 * then showLoadingAndRunAds starts the chain: an AppLovin MAX interstitial, an AdMob app-open ad
 * keyed by AdManager.maxNativeBigId, a TopOn splash, an AdMob app-open ad keyed by the splash
 * fallback id, and finally an AdMob interstitial. Each step either shows its ad and opens the main
 * screen when it closes, or hands off to the next step on failure; the last step opens the main
 * screen on failure. Before any ad is shown, the code checks that the app process is still in the
 * foreground, and goes straight to the main screen if it is not.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;
import com.wang.avi.AVLoadingIndicatorView;

import app.ads.AdManager;
import app.ads.StringCipher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every ad step below ends by calling proceedToMain or openMainActivity, so every path through the
 * chain reaches StartActivity.
 */
public class Splash extends Activity {
    /**
     * Holds the app-open ad from whichever app-open load finished last; showAppOpenAd reads it,
     * and null means nothing was loaded.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Reassigned by both loadAppOpenAd and loadAppOpenSplash, so it always refers to the callback
     * of the most recent app-open request.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Spinner shown from onCreate onward while the configuration and ads load.
     */
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Created only in loadToponSplash, and only when a TopOn splash id is set;
     * splashListener.onAdLoaded shows it.
     */
    public ATSplashAd splashAd;


    /**
     * Static so it can be called with any Context; it sends the event to the Facebook app-events
     * logger with an "app: " prefix.
     */
    public static void logFacebookEvent(Context context, String event) {
        // For example, the event "Passing intent of main activity" is logged as "app: Passing
        // intent of main activity".
        String logMsg = "app: " + event;
        // Any exception from the logger is caught and written to logcat, so a logging failure
        // cannot stop the navigation that follows it.
        try {
            AppEventsLogger.newLogger(context).logEvent(logMsg);
        } catch (Exception e) {
            Log.e("aaaaa", "fbAppEvent: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * All ad callbacks go through this wrapper to reach the main screen.
     */
    private void proceedToMain() {
        openMainActivity();
    }

    /**
     * Entry point of the ad chain, used by every outcome of the configuration request: success,
     * JSON error and network error.
     */
    private void runAdFlow() {
        showLoadingAndRunAds();
    }

    /**
     * Used by loadAppOpenSplash when its load fails, which makes the AdMob interstitial the last
     * link of the chain.
     */
    private void triggerInterstitialLoad() {
        loadInterstitialAd();
    }

    /**
     * Callbacks for the TopOn splash. Only dismiss, timeout, no-fill and load are handled; the
     * remaining callbacks do nothing.
     */
    public ATSplashExListener splashListener = new ATSplashExListener() {
        @Override
        public void onDeeplinkCallback(ATAdInfo ATAdInfo, boolean isSuccess) {
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo entity,
                                      ATNetworkConfirmInfo thirdPartyInfo) {
        }

        // After the TopOn splash closes, the main screen opens.
        @Override
        public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo thirdPartyInfo) {
            proceedToMain();
        }

        // A timeout or a no-fill error both pass control on to the AdMob app-open fallback.
        @Override
        public void onAdLoadTimeout() {
            loadAppOpenSplash();
        }

        @Override
        public void onNoAdError(AdError adError) {
            loadAppOpenSplash();

        }

        @Override
        public void onAdLoaded(boolean isTimeout) {
            // isTimeout tells that the ad came after the timeout, whose fallback already runs.
            if (isTimeout) {
                return;
            }
            // The ad is shown only if the app process is at least STARTED, that is, still visible;
            // if the user left during loading, the code goes straight to the main screen instead.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            {
                // The TopOn ad is drawn into the splash_ad_container view of activity_splash.
                splashAd.show(Splash.this, findViewById(R.id.splash_ad_container));
            } else {
                proceedToMain();
            }
        }

        @Override
        public void onAdShow(ATAdInfo ATAdInfo) {
        }

        @Override
        public void onAdClick(ATAdInfo ATAdInfo) {
        }
    };

    /**
     * Puts the window into fullscreen, resets AdManager's shared ad state, and then picks the
     * online or offline path.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status-bar colour is set only on API 21 and above, because setStatusBarColor
        // requires API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#010B1A"));
        }
        setContentView(R.layout.activity_splash);

        // The screen width in pixels is stored in AdManager for other code that reads
        // AdManager.screenWidth.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AdManager.screenWidth = displayMetrics.widthPixels;
        // Resets the native-ad state left over from any earlier launch. fetchAdConfig sets
        // nativeLoaded back to true only after a successful configuration parse.
        AdManager.nativeLoaded = false;
        // Set to true for the whole splash; every ad path below sets it to false before moving on,
        // except when an ad is still on screen.
        AdManager.interstitialShowing = true;
        AdManager.splashAdStarted = false;
        AdManager.smallNativeAd = null;
        AdManager.bigNativeAd = null;
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setVisibility(View.VISIBLE);


        // Starts the AdMob SDK. The completion callback is empty, so nothing here waits for it
        // before the loads below begin.
        MobileAds.initialize(Splash.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // With a connection, the configuration request drives the rest of the flow; without one,
        // no ad is tried at all.
        if (AdManager.isNetworkAvailable(this)) {
            fetchAdConfig(Splash.this);
        } else {
            // Offline: skip ads and continue after a short delay
            Handler handler = new Handler();
            // The delay is 3000 ms. Both flags are cleared first so the main screen starts with no
            // splash or interstitial marked as active.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.splashAdStarted = false;
                    AdManager.interstitialShowing = false;
                    proceedToMain();
                }
            }, 3000);
        }

    }

    // Fetches the remote ad configuration, stores the ad unit ids and then starts the ad flow
    public void fetchAdConfig(Activity activity) {
        // A new Volley queue is created for each call, and this single request is its only entry.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = AdManager.adsConfigUrl;
        try {
            // The stored URL is encrypted. If decryption throws, the code logs the error and
            // continues with the value as stored.
            url = StringCipher.decrypt(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is a POST. Every outcome (parsed, unparsable or a network error) leads to
        // runAdFlow, so the splash always moves on.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response with no "ads_status" key is handled like "off": every ad
                            // id is blanked, as in the branches further down.
                            if (jsonObject.has("ads_status")) {
                                String status = jsonObject.getString("ads_status");
                                // getInt throws a JSONException if "ads_second" is missing or not
                                // a number. That skips the rest of the parse and lands in the
                                // catch block below.
                                AdManager.interstitialIntervalSeconds = jsonObject.getInt("ads_second");

                                JSONObject dataObject = jsonObject.getJSONObject("data");

                                // The same click count is used as both the minimum and the
                                // starting counter. For example, "ads_click": 3 sets
                                // interstitialMinCount and interstitialCount to 3.
                                if (dataObject.has("ads_click")) {
                                    int fetchedValue = dataObject.getInt("ads_click");
                                    AdManager.interstitialMinCount = fetchedValue;
                                    AdManager.interstitialCount = fetchedValue;
                                }

                                // Only the exact lowercase string "on" enables ads. "On" or "ON"
                                // in ads_status fall into the else branch, which blanks the ids.
                                if (status.equals("on")) {

                                    AdManager.interstitialEnabled = true;

                                    if (dataObject.has("dialog")) {
                                        String value = dataObject.getString("dialog");
                                        // In this block an empty string leaves the existing
                                        // AdManager value in place, so any default id kept in
                                        // AdManager is replaced only by a non-empty value.
                                        if (!value.equals("")) {
                                            AdManager.adsToggle = value;
                                        }
                                    }
                                    if (dataObject.has("google_interstitial")) {
                                        String value = dataObject.getString("google_interstitial");
                                        if (!value.equals("")) {
                                            AdManager.admobInterstitialId = value;
                                        }
                                    }
                                    if (dataObject.has("google_interstitial_fail")) {
                                        String value = dataObject.getString("google_interstitial_fail");
                                        if (!value.equals("")) {
                                            AdManager.admobInterstitialFallbackId = value;
                                        }
                                    }
                                    if (dataObject.has("google_native")) {
                                        String value = dataObject.getString("google_native");
                                        if (!value.equals("")) {
                                            AdManager.admobNativeBigId = value;
                                        }
                                    }
                                    if (dataObject.has("google_native_fail")) {
                                        String value = dataObject.getString("google_native_fail");
                                        if (!value.equals("")) {
                                            AdManager.admobNativeId = value;
                                        }
                                    }
                                    // Unlike the other keys, this one is copied even when empty.
                                    // An empty value makes loadInterstitialAd request an empty ad
                                    // unit id, and that load then fails through to the main
                                    // screen.
                                    if (dataObject.has("google_interstitial_splash")) {
                                        AdManager.admobSplashInterstitialId = dataObject.getString("google_interstitial_splash");
                                    }
                                    // The app-open splash id is stored in
                                    // AdManager.maxNativeBigId, and that field is the one
                                    // loadAppOpenAd loads from.
                                    if (dataObject.has("google_app_open_splash")) {
                                        String value = dataObject.getString("google_app_open_splash");
                                        if (!value.equals("")) {
                                            AdManager.maxNativeBigId = value;
                                        }
                                    }
                                    // This fallback id feeds loadAppOpenSplash, the fourth step of
                                    // the chain.
                                    if (dataObject.has("google_app_open_splash_fail")) {
                                        String value = dataObject.getString("google_app_open_splash_fail");
                                        if (!value.equals("")) {
                                            AdManager.admobSplashAppOpenFallbackId = value;
                                        }
                                    }
                                    if (dataObject.has("google_app_open")) {
                                        String value = dataObject.getString("google_app_open");
                                        if (!value.equals("")) {
                                            AdManager.admobAppOpenId = value;
                                        }
                                    }
                                    if (dataObject.has("google_app_open_fail")) {
                                        String value = dataObject.getString("google_app_open_fail");
                                        if (!value.equals("")) {
                                            AdManager.admobAppOpenFallbackId = value;
                                        }
                                    }

                                    if (dataObject.has("google_mediam_rectengle")) {
                                        String value = dataObject.getString("google_mediam_rectengle");
                                        if (!value.equals("")) {
                                            AdManager.admobMediumRectangleId = value;
                                        }
                                    }
                                    if (dataObject.has("native_button_color")) {
                                        String value = dataObject.getString("native_button_color");
                                        if (!value.equals("")) {
                                            AdManager.accentColor = value;
                                        }
                                    }
                                    if (dataObject.has("native_button_text_color")) {
                                        String value = dataObject.getString("native_button_text_color");
                                        if (!value.equals("")) {
                                            AdManager.textColor = value;
                                        }
                                    }
                                    if (dataObject.has("native_bg_color")) {
                                        String value = dataObject.getString("native_bg_color");
                                        if (!value.equals("")) {
                                            AdManager.backgroundColor = value;
                                        }
                                    }
                                    // This value arrives as a string and is converted with
                                    // Integer.parseInt, for example "30" becomes 30.
                                    if (dataObject.has("ads_native_second")) {
                                        String value = dataObject.getString("ads_native_second");
                                        if (!value.equals("")) {
                                            AdManager.nativeIntervalSeconds = Integer.parseInt(value);
                                        }
                                    }
                                    if (dataObject.has("topon_interstitial")) {
                                        String value = dataObject.getString("topon_interstitial");
                                        if (!value.equals("")) {
                                            AdManager.topOnInterstitialId = value;
                                        }
                                    }
                                    if (dataObject.has("topon_native")) {
                                        String value = dataObject.getString("topon_native");
                                        if (!value.equals("")) {
                                            AdManager.topOnNativeBigId = value;
                                        }
                                    }
                                    if (dataObject.has("topon_native_banner")) {
                                        String value = dataObject.getString("topon_native_banner");
                                        if (!value.equals("")) {
                                            AdManager.topOnNativeSmallId = value;
                                        }
                                    }
                                    if (dataObject.has("topon_splash")) {
                                        String value = dataObject.getString("topon_splash");
                                        if (!value.equals("")) {
                                            AdManager.topOnSplashId = value;
                                        }
                                    }
                                    if (dataObject.has("applovin_native")) {
                                        String value = dataObject.getString("applovin_native");
                                        if (!value.equals("")) {
                                            AdManager.maxNativeSmallId = value;
                                        }
                                    }
                                    if (dataObject.has("applovin_native_banner")) {
                                        String value = dataObject.getString("applovin_native_banner");
                                        if (!value.equals("")) {
                                            AdManager.maxNativeSmallFallbackId = value;
                                        }
                                    }
                                    // The "applovin_interstitial" key sets
                                    // maxInterstitialFallbackId, while
                                    // "applovin_interstitial_splash" below sets the id that
                                    // showMaxInterstitial uses.
                                    if (dataObject.has("applovin_interstitial")) {
                                        String value = dataObject.getString("applovin_interstitial");
                                        if (!value.equals("")) {
                                            AdManager.maxInterstitialFallbackId = value;
                                        }
                                    }
                                    if (dataObject.has("applovin_interstitial_splash")) {
                                        String value = dataObject.getString("applovin_interstitial_splash");
                                        if (!value.equals("")) {
                                            AdManager.maxSplashInterstitialId = value;
                                        }
                                    }

                                    // The interstitial is preloaded unless "dialog" holds one of
                                    // the three spellings "on", "On" or "ON"; any other value,
                                    // including the one already stored, triggers the preload.
                                    if (!AdManager.adsToggle.equals("on") && !AdManager.adsToggle.equals("On") && !AdManager.adsToggle.equals("ON")) {

                                        AdManager.preloadInterstitial(Splash.this);
                                    }

                                } else {
                                    // With ads turned off, every id is blanked. Each step of the
                                    // chain then skips its load or fails, and control reaches the
                                    // main screen.
                                    AdManager.admobSplashInterstitialId = "";
                                    AdManager.admobAppOpenId = "";
                                    AdManager.admobAppOpenFallbackId = "";
                                    AdManager.maxNativeBigId = "";
                                    AdManager.admobSplashAppOpenFallbackId = "";
                                    AdManager.admobNativeBigId = "";
                                    AdManager.admobNativeId = "";
                                    AdManager.admobInterstitialId = "";
                                    AdManager.admobInterstitialFallbackId = "";
                                    AdManager.admobMediumRectangleId = "";
                                    AdManager.topOnSplashId = "";
                                    AdManager.topOnInterstitialId = "";
                                    AdManager.topOnNativeBigId = "";
                                    AdManager.topOnNativeSmallId = "";
                                    AdManager.maxNativeSmallId = "";
                                    AdManager.maxNativeSmallFallbackId = "";
                                    AdManager.maxInterstitialFallbackId = "";
                                    AdManager.maxSplashInterstitialId = "";
                                }
                            } else {
                                AdManager.admobSplashInterstitialId = "";
                                AdManager.admobAppOpenId = "";
                                AdManager.admobAppOpenFallbackId = "";
                                AdManager.maxNativeBigId = "";
                                AdManager.admobSplashAppOpenFallbackId = "";
                                AdManager.admobNativeBigId = "";
                                AdManager.admobNativeId = "";
                                AdManager.admobInterstitialId = "";
                                AdManager.admobInterstitialFallbackId = "";
                                AdManager.admobMediumRectangleId = "";
                                AdManager.topOnSplashId = "";
                                AdManager.topOnInterstitialId = "";
                                AdManager.topOnNativeBigId = "";
                                AdManager.topOnNativeSmallId = "";
                                AdManager.maxNativeSmallId = "";
                                AdManager.maxNativeSmallFallbackId = "";
                                AdManager.maxInterstitialFallbackId = "";
                                AdManager.maxSplashInterstitialId = "";
                            }

                            // The flag is set only after runAdFlow returns. runAdFlow only starts
                            // asynchronous loads, so they are still pending when nativeLoaded
                            // becomes true.
                            runAdFlow();
                            AdManager.nativeLoaded = true;

                        } catch (JSONException ignored) {
                            // A JSON error keeps whatever ids were copied before the error and
                            // still starts the chain.
                            runAdFlow();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error starts the chain with the ids AdManager
                        // already held.
                        runAdFlow();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("pkg_name", getPackageName());
                params.put("device", "htc");
                return params;
            }
        };

        // The request is queued first, then the queue's cache is cleared, so a stored copy of the
        // configuration is not reused.
        queue.add(request);
        queue.getCache().clear();
    }

    /**
     * First step of the chain. Without a MAX splash id it moves straight on to the AdMob app-open
     * ad.
     */
    public void showMaxInterstitial() {
        if (!AdManager.maxSplashInterstitialId.equals("")) {
            Log.e("onAdLoaded: ", "vvvv");
            // The interstitial is built and loaded on each call, and its listener decides where
            // the flow goes next.
            MaxInterstitialAd interstitial = new MaxInterstitialAd(AdManager.maxSplashInterstitialId, this);
            interstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    Log.e("onAdLoaded: ", "aaaaa");
                    // As with the other networks, the ad is shown only while the process is at
                    // least STARTED; otherwise the main screen opens and the loaded ad is
                    // discarded.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.interstitialShowing = true;
                        interstitial.showAd();
                    } else {
                        AdManager.interstitialShowing = false;
                        proceedToMain();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // The main screen opens only after the user closes the MAX ad, so it never
                    // starts underneath a visible interstitial.
                    Log.e("onAdLoaded: ", "cccc");
                    AdManager.interstitialShowing = false;
                    proceedToMain();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                }

                // A MAX load failure moves on to the next step instead of ending the splash.
                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    Log.e("onAdLoaded: ", "ddddd");
                    AdManager.interstitialShowing = false;
                    loadAppOpenAd();
                }

                // If the ad loaded but could not be displayed, the chain ends and the main screen
                // opens; no other network is tried.
                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.e("onAdLoaded: ", "eeee");
                    AdManager.interstitialShowing = false;
                    proceedToMain();
                }
            });
            interstitial.loadAd();
        } else {
            AdManager.interstitialShowing = false;
            loadAppOpenAd();
        }
    }

    /**
     * Last step of the chain. Both flags are raised before the load, and the callbacks below clear
     * interstitialShowing when the flow ends.
     */
    public final void loadInterstitialAd() {
        AdManager.interstitialShowing = true;
        AdManager.splashAdStarted = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load uses the splash interstitial id, which fetchAdConfig may have left empty; an
        // empty id fails the load and goes to the main screen.
        InterstitialAd.load(this, AdManager.admobSplashInterstitialId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                        {
                            // The ad is shown through SpecialsBridge rather than by calling
                            // InterstitialAd.show directly.
                            SpecialsBridge.interstitialAdShow(interstitialAd, Splash.this);
                        } else {
                            AdManager.interstitialShowing = false;
                            proceedToMain();
                        }
                        // The dismiss and show-failure callbacks are attached only after the show
                        // call, so they only take effect if the ad has not reported those events
                        // by then.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AdManager.interstitialShowing = false;
                                proceedToMain();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                AdManager.interstitialShowing = false;
                                proceedToMain();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    // This is the end of the chain: a failed load opens the main screen without
                    // trying any other network.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        AdManager.interstitialShowing = false;
                        proceedToMain();
                    }
                });
    }

    /**
     * Fourth step of the chain, reached from the TopOn listener or when no TopOn id is set. It
     * loads a portrait app-open ad from the splash fallback id.
     */
    public void loadAppOpenSplash() {
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        // The ad is stored before showAppOpenAd runs, because showAppOpenAd shows
                        // nothing when appOpenAd is null.
                        appOpenAd = ad;
                        AdManager.interstitialShowing = true;
                        AdManager.splashAdStarted = true;

                        showAppOpenAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // splashAdStarted stays true even on failure, and loadInterstitialAd sets
                        // it to true again.
                        AdManager.interstitialShowing = false;
                        AdManager.splashAdStarted = true;
                        triggerInterstitialLoad();

                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this,AdManager.admobSplashAppOpenFallbackId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Starts StartActivity after logging the event. This activity stays on the back stack, since
     * nothing here finishes it.
     */
    public final void openMainActivity() {
        logFacebookEvent(this, "Passing intent of main activity");
        startActivity(new Intent(Splash.this, StartActivity.class));
    }

    /**
     * Third step of the chain. The TopOn splash is used only if its id is non-empty; otherwise the
     * chain moves on to the app-open fallback.
     */
    public void loadToponSplash() {
        if (!AdManager.topOnSplashId.equals("")) {
            // The 5000 passed here is the fetch timeout given to ATSplashAd. If it runs out,
            // onAdLoadTimeout in splashListener takes over, and a late load is then ignored by
            // onAdLoaded.
            splashAd = new ATSplashAd(this, AdManager.topOnSplashId, splashListener, 5000, "");
            splashAd.loadAd();
        } else {
            loadAppOpenSplash();
        }
    }

    /**
     * Second step of the chain. It loads a portrait app-open ad from AdManager.maxNativeBigId,
     * which fetchAdConfig fills from the "google_app_open_splash" key.
     */
    public void loadAppOpenAd() {
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        AdManager.interstitialShowing = true;
                        AdManager.splashAdStarted = true;

                        showAppOpenAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // When this app-open load fails, the chain moves on to the TopOn splash,
                        // not straight to the main screen.
                        loadToponSplash();
                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this, AdManager.maxNativeBigId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Makes sure the spinner is visible again, then starts the chain with the MAX interstitial.
     */
    public final void showLoadingAndRunAds(){
        loadingIndicator.setVisibility(View.VISIBLE);
        showMaxInterstitial();
    }

    /**
     * Only checks that an ad object has been stored; it does not check whether that ad has expired
     * or was already shown.
     */
    public boolean isAppOpenAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * Shared by both app-open loaders. It attaches the full-screen callbacks before show, so
     * dismissal and show failure always lead to the main screen.
     */
    public void showAppOpenAd() {
        AdManager.splashAdStarted = true;
        if (isAppOpenAdLoaded()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.interstitialShowing = false;
                            proceedToMain();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            AdManager.interstitialShowing = false;
                            proceedToMain();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Same foreground check as the other networks: the app-open ad is not shown if the
            // user has left the app during loading.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                appOpenAd.show(this);
            } else {
                AdManager.interstitialShowing = false;
                proceedToMain();
            }
        } else {
            // With no stored ad, the main screen is opened through openMainActivity directly.
            AdManager.interstitialShowing = false;
            openMainActivity();
        }
    }
    /**
     * The body is empty and super is not called, so the back button does nothing while the splash
     * runs, and the user cannot leave the splash with it before the ad chain finishes.
     */
    @Override
    public void onBackPressed() {

    }
}
