/*
 * Application class that starts the ad SDKs at launch and loads a remote ad configuration into
 * AdManager's static fields. onCreate stores the instance in mInstance, initializes the Google
 * Mobile Ads, ATSDK and AppLovinSdk libraries, and creates an AppOpenManager. Only when no network
 * is available at launch does it register NetworkChangeReceiver, which calls getAdsData once
 * connectivity appears while AdManager.nativeLoaded is still false. getAdsData posts a form
 * request through Volley. It then either copies non-empty ids, colors and intervals from the JSON
 * reply into AdManager or blanks every ad id, and in both cases sets nativeLoaded so the receiver
 * stops fetching.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.anythink.core.api.ATSDK;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import app.ads.AdManager;
import app.ads.StringCipher;

import download.DownloadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends MultiDexApplication {
    /**
     * Set true by the receiver's first broadcast, and set back to false as soon as a broadcast
     * finds a usable network.
     */
    public boolean check;
    /**
     * datanet and wifinet are only ever set to true in this class. Once a network of either type
     * has been seen, the flag stays true for the rest of the process.
     */
    private boolean datanet = false;
    /**
     * Assigned in onCreate. Used as the Volley context and passed to AdManager.preloadInterstitial
     * from inside the response listener.
     */
    private static App mInstance;
    private NetworkChangeReceiver networkReceiver;

    private boolean wifinet = false;

    /**
     * MultiDex.install runs right after the base context is attached, so the secondary dex files
     * are loaded before onCreate touches any SDK classes.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * An inner class, so onReceive writes App's check, wifinet and datanet fields directly.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        public boolean firstRun = true;

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only the first delivery after registration sets check to true; later deliveries
            // never set it true again.
            if (firstRun) {
                firstRun = false;
                check = true;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // When there is no active network, both flags keep their previous values, so a network
            // seen earlier still satisfies the test below.
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifinet = true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    datanet = true;
                }
            }
            // Both conditions are required: a network type flag must have been set at some point,
            // and AdManager must report the network as available right now.
            if ((wifinet || datanet) && AdManager.isNetworkAvailable(context)) {
                check = false;
                // Every qualifying broadcast before a successful parse starts a new request. Once
                // a reply is parsed, nativeLoaded blocks any further fetches.
                if (!AdManager.nativeLoaded) {
                    getAdsData(mInstance);
                }
            }
        }
    }

    /**
     * A failure to register is swallowed, which leaves networkReceiver assigned but receiving
     * nothing. The receiver listens for Wi-Fi state changes and connectivity changes.
     */
    public void registerNetworkReceiver(Context mContext) {
        try {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new Volley queue on each call. The configuration is applied only in the success
     * listener, so errors and unparseable replies leave AdManager unchanged.
     */
    public void getAdsData(App mInstance) {
        RequestQueue queue = Volley.newRequestQueue(mInstance);
        String Url = AdManager.adsConfigUrl;
        try {
            // If decryption throws, the stack trace is printed and the request goes to the
            // undecrypted value of AdManager.adsConfigUrl.
            Url = StringCipher.decrypt(Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without "ads_status" takes the outer else branch, which blanks
                        // every ad id.
                        if (jsonObject.has("ads_status")) {
                            String isAdsEnabled = jsonObject.getString("ads_status");
                            // getInt, and getJSONObject on the next line, throw JSONException when
                            // the key is missing. That skips all later assignments and also skips
                            // setting nativeLoaded, so the next broadcast fetches again.
                            AdManager.interstitialIntervalSeconds = jsonObject.getInt("ads_second");
                            JSONObject value = jsonObject.getJSONObject("data");
                            if (value.has("ads_click")) {
                                // The chained assignment gives interstitialCount and
                                // interstitialMinCount the same value; for example, ads_click 3
                                // sets both to 3.
                                AdManager.interstitialCount = AdManager.interstitialMinCount = value.getInt("ads_click");
                            }
                            // The comparison is case sensitive: only "on" enables ads here, and
                            // "On" or "ON" take the else branch. This differs from the adsToggle
                            // check further down, which accepts all three spellings.
                            if (isAdsEnabled.equals("on")) {
                                AdManager.interstitialEnabled = true;
                                // Each optional key below is copied only when it is present and
                                // non-empty, so a missing or empty key leaves the value AdManager
                                // already held.
                                if (value.has("dialog")) {
                                    String IsAdsDisplayType = value.getString("dialog");
                                    if (!IsAdsDisplayType.equals("")) {
                                        AdManager.adsToggle = IsAdsDisplayType;
                                    }
                                }
                                if (value.has("google_interstitial")) {
                                    String afterSplashOtherAdsGoogleInterstitial = value.getString("google_interstitial");
                                    if (!afterSplashOtherAdsGoogleInterstitial.equals("")) {
                                        AdManager.admobInterstitialId = afterSplashOtherAdsGoogleInterstitial;
                                    }
                                }
                                if (value.has("google_interstitial_fail")) {
                                    String googleInterstitialFail = value.getString("google_interstitial_fail");
                                    if (!googleInterstitialFail.equals("")) {
                                        AdManager.admobInterstitialFallbackId = googleInterstitialFail;
                                    }
                                }
                                if (value.has("google_native")) {
                                    String afterSplashOtherAdsGooglemrect = value.getString("google_native");
                                    if (!afterSplashOtherAdsGooglemrect.equals("")) {
                                        AdManager.admobNativeBigId = afterSplashOtherAdsGooglemrect;
                                    }
                                }
                                if (value.has("google_native_fail")) {
                                    String googleNativeFail = value.getString("google_native_fail");
                                    if (!googleNativeFail.equals("")) {
                                        AdManager.admobNativeId = googleNativeFail;
                                    }
                                }
                                // Unlike the keys around it, this value is copied even when it is
                                // empty, so an empty string replaces the current splash
                                // interstitial id.
                                if (value.has("google_interstitial_splash")) {
                                    AdManager.admobSplashInterstitialId = value.getString("google_interstitial_splash");
                                }
                                if (value.has("google_app_open_splash")) {
                                    String googleAppOpenSplash = value.getString("google_app_open_splash");
                                    if (!googleAppOpenSplash.equals("")) {
                                        AdManager.maxNativeBigId = googleAppOpenSplash;
                                    }
                                }
                                if (value.has("google_app_open_splash_fail")) {
                                    String googleAppOpenSplashFail = value.getString("google_app_open_splash_fail");
                                    if (!googleAppOpenSplashFail.equals("")) {
                                        AdManager.admobSplashAppOpenFallbackId = googleAppOpenSplashFail;
                                    }
                                }
                                if (value.has("google_app_open")) {
                                    String googleAppOpen = value.getString("google_app_open");
                                    if (!googleAppOpen.equals("")) {
                                        AdManager.admobAppOpenId = googleAppOpen;
                                    }
                                }
                                if (value.has("google_app_open_fail")) {
                                    String googleAppOpenFail = value.getString("google_app_open_fail");
                                    if (!googleAppOpenFail.equals("")) {
                                        AdManager.admobAppOpenFallbackId = googleAppOpenFail;
                                    }
                                }
                                if (value.has("google_mediam_rectengle")) {
                                    String googleMediumRectangle = value.getString("google_mediam_rectengle");
                                    if (!googleMediumRectangle.equals("")) {
                                        AdManager.admobMediumRectangleId = googleMediumRectangle;
                                    }
                                }
                                //NATIVE_COLORS
                                if (value.has("native_button_color")) {
                                    String accentColor = value.getString("native_button_color");
                                    if (!accentColor.equals("")) {
                                        AdManager.accentColor = accentColor;
                                    }
                                }
                                if (value.has("native_button_text_color")) {
                                    String textColor = value.getString("native_button_text_color");
                                    if (!textColor.equals("")) {
                                        AdManager.textColor = textColor;
                                    }
                                }
                                if (value.has("native_bg_color")) {
                                    String backgroundColor = value.getString("native_bg_color");
                                    if (!backgroundColor.equals("")) {
                                        AdManager.backgroundColor = backgroundColor;
                                    }
                                }
                                if (value.has("ads_native_second")) {
                                    String nativeSeconds = value.getString("ads_native_second");
                                    if (!nativeSeconds.equals("")) {
                                        // A non-numeric value makes Integer.parseInt throw
                                        // NumberFormatException. The JSONException catch below
                                        // does not handle it, so it leaves the listener and
                                        // nativeLoaded stays false.
                                        AdManager.nativeIntervalSeconds = Integer.parseInt(nativeSeconds);
                                    }
                                }

                                if (value.has("topon_interstitial")) {
                                    String afterSplashAdsToponInterstitial = value.getString("topon_interstitial");
                                    if (!afterSplashAdsToponInterstitial.equals("")) {
                                        AdManager.topOnInterstitialId = afterSplashAdsToponInterstitial;
                                    }
                                }

                                if (value.has("topon_native")) {
                                    String afterSplashAdsToponNative = value.getString("topon_native");
                                    if (!afterSplashAdsToponNative.equals("")) {
                                        AdManager.topOnNativeBigId = afterSplashAdsToponNative;
                                    }
                                }
                                if (value.has("topon_native_banner")) {
                                    String toponNativeBanner = value.getString("topon_native_banner");
                                    if (!toponNativeBanner.equals("")) {
                                        AdManager.topOnNativeSmallId = toponNativeBanner;
                                    }
                                }
                                if (value.has("topon_splash")) {
                                    String toponSplash = value.getString("topon_splash");
                                    if (!toponSplash.equals("")) {
                                        AdManager.topOnSplashId = toponSplash;
                                    }
                                }

                                if (value.has("applovin_native")) {
                                    String afterSplashAdsMaxNative = value.getString("applovin_native");
                                    if (!afterSplashAdsMaxNative.equals("")) {
                                        AdManager.maxNativeSmallId = afterSplashAdsMaxNative;
                                    }
                                }
                                if (value.has("applovin_native_banner")) {
                                    String applovinNativeBanner = value.getString("applovin_native_banner");
                                    if (!applovinNativeBanner.equals("")) {
                                        AdManager.maxNativeSmallFallbackId = applovinNativeBanner;
                                    }
                                }
                                if (value.has("applovin_interstitial")) {
                                    String afterSplashAdsMaxInterstitial = value.getString("applovin_interstitial");
                                    if (!afterSplashAdsMaxInterstitial.equals("")) {
                                        AdManager.maxInterstitialFallbackId = afterSplashAdsMaxInterstitial;
                                    }
                                }
                                if (value.has("applovin_interstitial_splash")) {
                                    String applovinInterstitialSplash = value.getString("applovin_interstitial_splash");
                                    if (!applovinInterstitialSplash.equals("")) {
                                        AdManager.maxSplashInterstitialId = applovinInterstitialSplash;
                                    }
                                }
                                // Interstitials are preloaded unless adsToggle is "on", "On" or
                                // "ON". For example, "ON" skips the preload and "off" runs it.
                                if (!AdManager.adsToggle.equals("on") && !AdManager.adsToggle.equals("On") && !AdManager.adsToggle.equals("ON")) {
                                    AdManager.preloadInterstitial(App.mInstance);
                                }
                            } else {
                                // Only the ad ids are blanked here. The colors, intervals, click
                                // counts and interstitialEnabled keep whatever values they already
                                // had.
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
                            // Clears the same set of ids as the ads-off branch, so a reply missing
                            // "ads_status" behaves like ads switched off.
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
                        // Reached after either branch, so a reply with ads switched off also stops
                        // the receiver from fetching again.
                        AdManager.nativeLoaded = true;
                    } catch (JSONException ignored) {
                    }
                },
                error -> {}) {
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
        queue.add(stringRequest);
        // The cache is cleared straight after the request is queued, on the queue that this call
        // created.
        queue.getCache().clear();
    }

    /**
     * The Logger and DexBridge calls run before super.onCreate; everything else runs after it.
     */
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/midebex/photoeditor/photosuit/police/uniform/maker/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        DownloadManager.init(getApplicationContext());
        // Assigned before any SDK setup, because the calls below and the receiver's getAdsData
        // call all use mInstance.
        mInstance = this;
        MobileAds.initialize(this, initializationStatus -> {});
        // The manager registers itself for activity and process lifecycle callbacks in its own
        // constructor, so no reference to it is kept here.
        new AppOpenManager(mInstance, true);
        ATSDK.integrationChecking(getApplicationContext());
        ATSDK.setDetectionListener(new AppDetectionCallback(this));
        ATSDK.setPersonalizedAdStatus(1);
        ATSDK.init(getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

        AppLovinSdk.getInstance(mInstance).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(mInstance, new AppLovinInitListener(this));
        // When a network is available at launch, the receiver is not registered, and nothing in
        // this class calls getAdsData.
        if(!AdManager.isNetworkAvailable(mInstance)){
            registerNetworkReceiver(mInstance);
        }
    }

}
