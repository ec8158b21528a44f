/*
 * Decides when to show full-screen and native ads from AdMob, AppLovin MAX and TopOn, trying one
 * network after another until one fills or the chain runs out. Interstitials are tied to
 * navigation: callers hand over the Intent they want to start, and the chosen path either shows an
 * ad and starts the Intent once the ad closes, or starts it at once through startActivitySafely.
 * Showing an interstitial requires interstitialEnabled, a navigation counter above
 * interstitialMinCount, and a minimum gap since lastInterstitialTime. Native requests go from MAX
 * to an AdMob ad cached in bigNativeAd and reused for nativeIntervalSeconds, then to TopOn, then
 * to a second AdMob unit. All state lives in public static fields that the ad callbacks read and
 * rewrite.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so every screen that calls in shares one set of ad unit ids,
 * counters, timestamps and cached ads.
 */
public class AdManager {
    /**
     * Set to true just before an interstitial is asked to show, and back to false when it closes,
     * fails to show, or navigation goes ahead without one.
     */
    public static boolean interstitialShowing = false;
    public static boolean splashAdStarted;
    public static int screenWidth;
    public static boolean adsInitialized;
    public static boolean nativeLoaded;
    public static NativeAd smallNativeAd;
    public static int nativeAdCount;

    /**
     * startWithAdGate treats only "on", "On" and "ON" as on; any other value sends it to
     * showInterstitialOrStart, which uses preloaded ads instead of loading one on demand.
     */
    public static String adsToggle = "on";
    public static String siteUrl = "https://policy.example/privacy";
    // Address of the ad configuration, hidden by StringCipher; runs point it at a plain URL.
    public static String adsConfigUrl = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";

  /**
   * Minimum age, in seconds, of the cached AdMob big native before loadNativeAd requests a fresh
   * one; 10 becomes 10000 ms there.
   */
  public static   int nativeIntervalSeconds = 10;
   /**
    * Stamped only when an AdMob native loads successfully; starting at 0 makes the first
    * loadNativeAd call request a new ad, since the current time minus 0 far exceeds the interval.
    */
   public static long lastBigNativeLoadTime = 0;
   /**
    * Minimum gap between interstitials; the gates multiply by 1000L, so 31 becomes 31000 ms, and
    * the gap must be strictly exceeded.
    */
   public static    int interstitialIntervalSeconds = 31;
   public static String policeSuitUrl="https://content.example/photo_suit/police_photo_suit.php";
    public static String womenSuitUrl="https://content.example/photo_suit/women_photo_suit.php";
    public static String childSuitUrl="https://content.example/photo_suit/child_photo_suit.php";
    public static String armySuitUrl="https://content.example/photo_suit/army_photo_suit.php";
    public static String stickerUrl="http://assets.example/m_f_photo_suit/m_f_photo_suit_sticker.php";
    public static String mixFilterUrl="http://assets.example/json_data/pic_mixfilter.php";
    public static String stickerListUrl="http://assets.example/m_f_photo_suit/sticker.php";
    public static String stickerBaseUrl="https://www.stickers.example/m_f_photo_suit";
    /**
     * The navigation count must be strictly greater than this value: with 2, counts of 1 and 2
     * never show an ad and a count of 3 is the first that can.
     */
    public static int interstitialMinCount = 2;
    /**
     * Slot filled by preloadInterstitial, from either the primary or the fallback AdMob unit, and
     * shown by showInterstitialOrStart; a failed preload sets it to null.
     */
    public static InterstitialAd admobInterstitialAd;


    /**
     * Second preload slot, filled only after the primary AdMob preload has failed;
     * showInterstitialOrStart uses it when the AdMob slot is null.
     */
    public static ATInterstitial topOnInterstitial;
   public static String admobSplashAppOpenFallbackId = "";
   public static String admobInterstitialId = "";
   public static String admobInterstitialFallbackId = "";
   /**
    * When empty, launchWithInterstitial skips MAX entirely and hands over to startWithAdGate; when
    * set, MAX is tried first and AdMob only after MAX fails.
    */
   public static String maxInterstitialFallbackId = "";
    /**
     * When empty, loadTopOnInterstitial skips TopOn and goes straight to the AdMob fallback unit.
     */
    public static String topOnInterstitialId = "";
    /**
     * Raised only by launchWithInterstitial and reset to 0 when an interstitial is dismissed or
     * closed; a failure to display leaves it as is, so the next navigation is still eligible.
     */
    public static int interstitialCount = 0;
    /**
     * Defaults to false, and while false every shouldShowAd check below is false, so navigation
     * always proceeds without an interstitial.
     */
    public static boolean interstitialEnabled;
   /**
    * Starts at 0, so the time part of the gate passes on the first eligible navigation; updated
    * whenever an ad is dismissed or closed.
    */
   public static long lastInterstitialTime = 0;
    /**
     * Holds the most recently built AdMob loader; each new native request replaces it.
     */
    public static AdLoader nativeAdLoader;

   /**
    * Single cached AdMob native ad shared by the small and big containers; loadNativeAd and
    * loadAdmobNative bind it again instead of requesting a new one while it is set.
    */
   public static NativeAd bigNativeAd = null;


    public static String admobSplashInterstitialId = "";
    /**
     * An empty MAX native id makes loadMaxNative delegate the matching size to loadNativeAd.
     */
    public static String maxNativeSmallId = "";
    public static String admobAppOpenId = "";
    public static String maxNativeSmallFallbackId = "";
    /**
     * Empty means loadNativeAd never requests the big AdMob unit and goes to TopOn or to
     * loadAdmobNative instead.
     */
    public static String admobNativeBigId = "";
    /**
     * Unit used by loadAdmobNative, the last native stage; when empty and nothing is cached, that
     * stage leaves the container untouched.
     */
    public static String admobNativeId = "";

    public static String maxNativeBigId = "";

    public static String admobMediumRectangleId = "";
    public static String maxSplashInterstitialId = "";
    /**
     * loadNativeAd checks this id for both sizes to decide whether TopOn is tried, while
     * loadTopOnNative picks topOnNativeSmallId for "small" requests.
     */
    public static String topOnNativeBigId = "";
    public static String topOnSplashId = "";
    public static String admobAppOpenFallbackId = "";
    public static String topOnNativeSmallId = "";

    /**
     * Colour strings go through Color.parseColor; loadAdmobNative and loadNativeAd catch a failed
     * parse and use fixed colours, while loadMaxNative parses them directly.
     */
    public static String accentColor = "#03A9F4";
    public static String backgroundColor = "#FF1C1C1C";
    public static String textColor = "#ffffff";
    /**
     * Called after a MAX native failure; it does not retry MAX but enters the AdMob and TopOn
     * chain through loadNativeAd, which never leads back to MAX.
     */
    public static void retryLoadNative(Activity activity, FrameLayout adContainer, String adSize) {
        loadNativeAd(activity, adContainer,adSize);
    }

    /**
     * Last MAX big native ad; destroyed when the next one loads so only one is kept.
     */
    public static MaxAd appLovinNativeAd;
    /**
     * Same role as appLovinNativeAd for the small layout.
     */
    public static MaxAd appLovinSmallNativeAd;
    /**
     * Receive MAX revenue callbacks for the big and small loaders; their bodies are empty, so the
     * values go nowhere.
     */
    public static void onMaxRevenueBig(MaxAd maxAd) {
    }
    public static void onMaxRevenueSmall(MaxAd maxAd) {
    }


/**
 * Handles only the names "big" and "small"; any other name does nothing. Each call inflates a
 * fresh layout, colours it, binds its view ids, creates a new MaxNativeAdLoader and requests an
 * ad; the container is replaced only when the ad arrives.
 */
public static void loadMaxNative(Activity activity, FrameLayout adContainer,String name) {

 if (name.equals("big")) {
     if (maxNativeBigId.equals("")) {
         loadNativeAd(activity, adContainer, name);
     } else {
         if (!maxNativeBigId.equals("")) {


             // Inflated without a parent because the MAX view built from it is added to the
             // container only after a successful load.
             View nativeAdView = LayoutInflater.from(activity).inflate(R.layout.max_native_ad_layout_big, null);
             Button callToActionTextView = nativeAdView.findViewById(R.id.cta);
              RelativeLayout nativeAd = nativeAdView.findViewById(R.id.root_view);
              nativeAd.setBackgroundColor(Color.parseColor(backgroundColor));

             callToActionTextView.setBackgroundColor(Color.parseColor(accentColor));
             callToActionTextView.setTextColor(Color.parseColor(textColor));

             // The binder tells MAX which child views receive each asset; the big layout includes
             // a media frame, whereas the small binder below has none.
             MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(nativeAdView)
                     .setTitleTextViewId(R.id.ad_headline)
                     .setBodyTextViewId(R.id.ad_body)
                     .setAdvertiserTextViewId(R.id.ad_advertiser)
                     .setIconImageViewId(R.id.ad_icon)
                     .setMediaContentViewGroupId(R.id.media_frame)
                     .setOptionsContentViewGroupId(R.id.ad_options_view)
                     .setCallToActionButtonId(R.id.cta)
                     .build();
             MaxNativeAdView maxAdView = new MaxNativeAdView(binder, activity);
             // A new loader per call, captured by the listener so it can destroy the previously
             // stored ad.
             MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(maxNativeBigId, activity);
             nativeAdLoader.loadAd(maxAdView);
             nativeAdLoader.setRevenueListener(ad -> onMaxRevenueBig(ad));
             nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {


                 @Override
                 public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {

                     // Destroying the old ad before storing the new one keeps a single live big
                     // MAX ad across repeated calls, including calls from different screens.
                     if (appLovinNativeAd != null) {
                         nativeAdLoader.destroy(appLovinNativeAd);
                     }
                     appLovinNativeAd = ad;
                     // Clearing first ensures the container holds only the newly loaded ad view.
                     adContainer.removeAllViews();
                     adContainer.addView(maxNativeAdView);
                 }

                 @Override
                 public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                     Log.e("onNativeAdLoadFailed: ","addd" );
                     retryLoadNative(activity, adContainer, name); // Retry after failure
                 }

                 @Override
                 public void onNativeAdClicked(MaxAd ad) {
                 }
             });


         }
     }
 }
    // The small layout is coloured through a CardView with the accent colour, where the big layout
    // tints the call-to-action button.
    if (name.equals("small")) {

        if (maxNativeSmallId.equals("")) {
            loadNativeAd(activity, adContainer, name);
        } else {
            if (!maxNativeSmallId.equals("")) {
                View nativeAdView = LayoutInflater.from(activity).inflate(R.layout.max_ad_layout_small, null);
                Button callToActionTextView = nativeAdView.findViewById(R.id.cta);
                RelativeLayout nativeAd = nativeAdView.findViewById(R.id.root_view);
                CardView cardView = nativeAdView.findViewById(R.id.cardVieww);
                nativeAd.setBackgroundColor(Color.parseColor(backgroundColor));
                cardView.setCardBackgroundColor(Color.parseColor(accentColor));
                callToActionTextView.setTextColor(Color.parseColor(textColor));

                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(nativeAdView)
                        .setTitleTextViewId(R.id.ad_headline)
                        .setBodyTextViewId(R.id.ad_body)
                        .setAdvertiserTextViewId(R.id.ad_advertiser)
                        .setIconImageViewId(R.id.ad_icon)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta)
                        .build();
                MaxNativeAdView maxAdView = new MaxNativeAdView(binder, activity);
                MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(maxNativeSmallId, activity);
                nativeAdLoader.loadAd(maxAdView);

                nativeAdLoader.setRevenueListener(ad -> onMaxRevenueSmall(ad));
                nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

                    @Override
                    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {

                        if (appLovinSmallNativeAd != null) {
                            nativeAdLoader.destroy(appLovinSmallNativeAd);
                        }
                        appLovinSmallNativeAd = ad;
                        Log.e("onResumedd: ","bbbb" );
                        adContainer.removeAllViews();
                        adContainer.addView(maxNativeAdView);
                    }

                    @Override
                    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                        Log.e("onResumedd: ","ccc" );
                        retryLoadNative(activity, adContainer, name); // Retry after failure
                    }

                    @Override

                    public void onNativeAdClicked(MaxAd ad) {
                        Log.e("onResumedd: ","ddd" );
                    }
                });
            }
        }
    }
}
    /**
     * Last native stage. When bigNativeAd is cached it is bound at once; otherwise admobNativeId
     * is requested and a success is cached and bound through onNativeAdLoadedFallback. An empty
     * admobNativeId with no cached ad leaves the container as it was.
     */
    public static void loadAdmobNative(Activity activity,FrameLayout adContainer,String name) {
        NativeAdView adView;

         if (name.equals("small")) {
           adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_ad_view_small, null);
        } else {
             adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_view, null);
        }
            FrameLayout nativeAd = (NativeAdView) adView.findViewById(R.id.native_adview);
            Button callToActionTextView = adView.findViewById(R.id.cta);
            CardView cardView = adView.findViewById(R.id.cardVieww);
            // Color.parseColor throws on a malformed string, so any failure here applies a fixed
            // dark background, blue card and white text instead.
            try {
                nativeAd.setBackgroundColor(Color.parseColor(backgroundColor));
                cardView.setCardBackgroundColor(Color.parseColor(accentColor));
                callToActionTextView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                nativeAd.setBackgroundColor(Color.parseColor("#FF1C1C1C"));
                cardView.setCardBackgroundColor(Color.parseColor("#FF2196F3"));
                callToActionTextView.setTextColor(Color.parseColor("#ffffff"));
            }
                if (bigNativeAd==null){
                            if (!admobNativeId.equals("")) {
                                Log.e("LOadBigNative faill: ","aaaaa" );
                                nativeAdLoader = new AdLoader.Builder(activity, admobNativeId).forNativeAd(loadedAd -> {
                                            onNativeAdLoadedFallback(adContainer,adView,name,loadedAd);
                                }).withAdListener(new AdListener() {
                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.e("LOadBigNative faill: ","cccc" );
                                        // On failure the view is shown only if some other request
                                        // has filled the cache in the meantime; otherwise the
                                        // container keeps whatever it already shows.
                                        if (bigNativeAd == null) {
                                            return;
                                        }

                                        adContainer.removeAllViews();
                                        adContainer.addView(adView);
                                        if (name.equals("small")) {
                                            bindSmallNativeAd(bigNativeAd, adView);
                                        } else {
                                            bindNativeAd(bigNativeAd, adView);
                                        }
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        super.onAdOpened();
                                    }
                                }).build();
                                nativeAdLoader.loadAd(new AdRequest.Builder().build());
                            }
                }else {
                    // Cached ad available: rebind it into this freshly inflated view without any
                    // network request.
                    Log.e("LOadBigNative faill: ","ddddd" );
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    if (name.equals("small")) {
                        bindSmallNativeAd(bigNativeAd, adView);
                    } else {
                        bindBigNativeAd(bigNativeAd, adView);
                    }
                }

    }
    /**
     * Counts one navigation, then decides. With an empty MAX id the AdMob path in startWithAdGate
     * takes over; otherwise the gate is evaluated here and, when it passes, a MAX interstitial is
     * loaded on demand behind a progress dialog. This branch does not consult adsToggle or network
     * state.
     */
    public static void launchWithInterstitial(Activity activity,Intent intent) {
        interstitialCount++;
        if (maxInterstitialFallbackId.equals("") ) {
            startWithAdGate(activity, intent);

        } else {
            long currentTime = System.currentTimeMillis();
            long showIntervalMillis = interstitialIntervalSeconds * 1000L;
            long timeSinceLast = currentTime - lastInterstitialTime;

            // Example: enabled, count 3 above a minimum of 2, last ad 40 s ago against 31000 ms,
            // so the ad loads; with count 2, or only 20 s elapsed, the Intent starts immediately.
            boolean shouldShowAd =
                    (interstitialEnabled) &&
                            (interstitialCount > interstitialMinCount) &&
                            (timeSinceLast > showIntervalMillis);

            if (shouldShowAd) {
                // The dialog is not cancelable, so back cannot dismiss it while the ad loads; each
                // later callback dismisses it before navigating.
                Dialog dialog = new Dialog(activity, R.style.customStyleForProgress);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_progress);
                ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
                dialog.show();
                progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(activity, R.color.ad_progress_bar_color),
                        PorterDuff.Mode.SRC_IN
                );
                MaxInterstitialAd interstitial = new MaxInterstitialAd(maxInterstitialFallbackId, activity);
                interstitial.setListener(new MaxAdListener() {

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.e("onAdLoadedApplovin: ","aaaaaa" );
                        dialog.dismiss();
                        // Shows only while the app process is at least STARTED; otherwise the
                        // Intent starts directly so navigation is not lost behind an ad that could
                        // not appear.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialShowing = true;
                            interstitial.showAd();
                        } else {
                            interstitialShowing = false;
                            startActivitySafely(activity,intent);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        Log.e("onAdLoadedApplovin: ","ddddd" );
                        // A MAX failure enters the AdMob chain with the same dialog still open:
                        // primary AdMob unit, then TopOn, then the AdMob fallback unit, and
                        // finally navigation without an ad.
                        retryAdmobInterstitial(activity,intent,progressBar,dialog);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.e("onAdLoadedApplovin: ","bbbb" );
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Log.e("onAdLoadedApplovin: ","fff" );
                    }

                    // Closing the ad resets the counter and timestamp, so the next interstitial
                    // needs both a fresh count and a full interval.
                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.e("onAdLoadedApplovin: ","cccc" );
                        dialog.dismiss();
                        interstitialCount = 0;
                        lastInterstitialTime = System.currentTimeMillis();
                        interstitialShowing = false;
                        startActivitySafely(activity,intent);
                    }

                    // A display failure clears the showing flag and navigates but keeps the
                    // counter and timestamp, so the next navigation may try again at once.
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.e("onAdLoadedApplovin: ","mmmm" );
                        dialog.dismiss();
                        interstitialShowing = false;
                        startActivitySafely(activity,intent);
                    }
                });
                interstitial.loadAd();
            } else {
                interstitialShowing = false;
                startActivitySafely(activity,intent);
            }
        }
    }

    /**
     * On-demand AdMob path. When ads are toggled on and a network exists, it applies the same gate
     * as launchWithInterstitial and loads admobInterstitialId behind a dialog; when toggled off it
     * uses the preloaded slots instead; in every other case it navigates at once.
     */
    public static void startWithAdGate(Activity activity,Intent intent) {
        if(!adsToggle.equals("on") && !adsToggle.equals("On") && !adsToggle.equals("ON")) {
            showInterstitialOrStart(activity,intent);
        }else {
            if (isNetworkAvailable(activity)) {
                long currentTime = System.currentTimeMillis();
                long showIntervalMillis = interstitialIntervalSeconds * 1000L;
                long timeSinceLast = currentTime - lastInterstitialTime;

                boolean shouldShowAd =
                        (interstitialEnabled) &&
                                (interstitialCount > interstitialMinCount) &&
                                (timeSinceLast > showIntervalMillis);

                if (shouldShowAd) {
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_progress);
                    ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);

                    progressBar.getIndeterminateDrawable().setColorFilter(
                            ContextCompat.getColor(activity, R.color.admob_progressbar_color), PorterDuff.Mode.SRC_IN
                    );
                    dialog.show();

                    // The Intent is started from these callbacks, either after the ad is dismissed
                    // or failed, or right away when the app is not in the foreground.
                    InterstitialAd.load(activity, admobInterstitialId, new AdRequest.Builder().build(),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    dialog.dismiss();
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialShowing = true;
                                        // The ad is shown through SpecialsBridge rather than by
                                        // calling show on the ad directly.
                                        SpecialsBridge.interstitialAdShow(interstitialAd, activity);
                                    } else {
                                        interstitialShowing = false;
                                        startActivitySafely(activity,intent);
                                    }
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            interstitialCount = 0;
                                            lastInterstitialTime = System.currentTimeMillis();
                                            interstitialShowing = false;
                                            startActivitySafely(activity,intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            interstitialShowing = false;
                                            startActivitySafely(activity,intent);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                    // First failure of the primary unit: loadAdmobInterstitial
                                    // requests the same unit once more before moving on to TopOn.
                                    retryAdmobInterstitial(activity, intent,progressBar, dialog);  // Retry when ad fails
                                }
                            });
                    // Returning here leaves navigation to the callbacks; falling through would
                    // start the Intent immediately while the ad was still loading, and again when
                    // it closed.
                    return;
                }
            }
            // Reached when there is no network or the gate fails.
            interstitialShowing = false;

            startActivitySafely(activity,intent);

        }


    }
    /**
     * Thin step in the fallback chain; it takes progressBar before dialog.
     */
    public static void retryAdmobInterstitial(Activity activity, Intent intent,
                                               ProgressBar progressBar, Dialog dialog) {
        loadAdmobInterstitial(activity,intent,progressBar,dialog);
    }
    /**
     * Takes dialog before progressBar, the reverse of retryAdmobInterstitial, so arguments must be
     * passed in this order.
     */
    public static void retryTopOnInterstitial(Activity activity, Intent intent,
                                               Dialog dialog,ProgressBar progressBar) {
        loadTopOnInterstitial(activity,intent,dialog,progressBar);
    }
    /**
     * Step into the last stage, the AdMob fallback unit.
     */
    public static void retryInterstitialLoad(Activity activity, Intent intent,
                                             Dialog dialog,ProgressBar progressBar){
        loadAdmobInterstitialWithBar(activity, intent,dialog,progressBar);
    }
    /**
     * Second attempt at the primary AdMob unit, reusing the dialog and progress bar of the caller
     * so the user sees one continuous wait.
     */
    public static void loadAdmobInterstitial(Activity activity,Intent intent,ProgressBar progressBar,Dialog dialog) {
        dialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, admobInterstitialId,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        dialog.dismiss();
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialShowing = true;
                            SpecialsBridge.interstitialAdShow(interstitialAd, activity);
                        }else {
                            interstitialShowing = false;

                            startActivitySafely(activity,intent);
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitialCount = 0;
                                lastInterstitialTime = System.currentTimeMillis();
                                interstitialShowing = false;

                                startActivitySafely(activity,intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);

                                interstitialShowing = false;

                                startActivitySafely(activity,intent);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        retryTopOnInterstitial(activity, intent, dialog, progressBar);  // The primary id failed twice: TopOn next
                    }
                }
        );
    }
    /**
     * Third stage of the on-demand chain. The progress bar is recoloured for this stage, and a
     * TopOn load failure moves on to the AdMob fallback unit, as does an empty TopOn id.
     */
    public static void loadTopOnInterstitial(Activity activity,Intent intent,Dialog dialog,ProgressBar progressBar) {
        if (!topOnInterstitialId.equals("")) {
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(activity, R.color.topon_progressbar_color), PorterDuff.Mode.SRC_IN
            );
            ATInterstitial interstitialAd = new ATInterstitial(activity, topOnInterstitialId);
            interstitialAd.load();
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // Interstitial ad loaded successfully
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialShowing = true;
                        // The dialog is dismissed only when still showing, since it is shared
                        // across all stages of the chain.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        interstitialAd.show(activity);

                    } else {
                        // App not in the foreground: drop the ad and navigate so the Intent is not
                        // lost.
                        dialog.dismiss();
                        startActivitySafely(activity,intent);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // Failed to load interstitial ad
                    retryInterstitialLoad(activity,intent, dialog, progressBar); // Retry when ad fails to load
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    // Interstitial ad clicked
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    // Interstitial ad displayed
                }

                // Closing resets the timestamp and counter just as the AdMob paths do, then
                // navigates.
                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // Interstitial ad closed
                    lastInterstitialTime = System.currentTimeMillis();
                    interstitialShowing = false;

                    interstitialCount = 0;
                    startActivitySafely(activity,intent);
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    // Video ad started playing
                }
                @Override
                public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {
                    // Video ad encountered an error
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    // Video ad ended
                }
            });
        }
        else {
            loadAdmobInterstitialWithBar(activity,intent,dialog,progressBar);
        }
    }

    /**
     * Final on-demand stage using admobInterstitialFallbackId; unlike the earlier AdMob stages it
     * calls show on the ad directly.
     */
    public static void loadAdmobInterstitialWithBar(Activity activity,Intent intent,Dialog dialog,ProgressBar progressBar) {

        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(activity, R.color.ad_progress_bar_color), PorterDuff.Mode.SRC_IN
        );
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, admobInterstitialFallbackId,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        dialog.dismiss();
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialShowing = true;
                            interstitialAd.show(activity);
                        }else {
                            interstitialShowing = false;

                            startActivitySafely(activity,intent);
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitialCount = 0;
                                lastInterstitialTime = System.currentTimeMillis();
                                interstitialShowing = false;

                                startActivitySafely(activity,intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);

                                interstitialShowing = false;

                                startActivitySafely(activity,intent);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        dialog.dismiss();  // The last fallback failed: go on without an ad
                        startActivitySafely(activity,intent);
                    }
                }
        );
    }
  /**
   * Requests a TopOn native, using the small unit for "small" and the big unit for any other name.
   * A success renders through renderTopOnNativeAd, a failure falls to loadAdmobNative. The
   * callback reads the static topOnNative, so it renders whichever ATNative was created most
   * recently.
   */
  public static void loadTopOnNative(Activity activity, FrameLayout container,String name) {
      Map<String, Object> localExtras = new HashMap<>();
       if (name.equals("small")) {
            topOnNative = new ATNative(activity, topOnNativeSmallId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {

                    if (name.equals("small")) {
                        renderTopOnNativeAd(activity, container, "small",topOnNative);
                    } else {
                        renderTopOnNativeAd(activity, container, "big",topOnNative);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    loadAdmobNative(activity, container,name);
                }
            });
        // The container's current size in pixels is passed as the requested ad size; a container
        // not yet laid out reports 0 for both.
        localExtras.put("key_width", container.getWidth());
        localExtras.put("key_height", container.getHeight());
        topOnNative.setLocalExtra(localExtras);
        topOnNative.makeAdRequest();

       } else {
            topOnNative = new ATNative(activity, topOnNativeBigId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {

                    if (name.equals("small")) {
                        renderTopOnNativeAd(activity, container, "small",topOnNative);
                    } else {
                        renderTopOnNativeAd(activity, container, "big",topOnNative);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    loadAdmobNative(activity, container,name);
                }
            });
          localExtras.put("key_width", container.getWidth());
          localExtras.put("key_height", container.getHeight());
          topOnNative.setLocalExtra(localExtras);
          topOnNative.makeAdRequest();

         }

    }
    /**
     * Most recent TopOn native request, replaced on every loadTopOnNative call.
     */
    public static ATNative topOnNative;
    /**
     * Success handler for admobNativeId: caches the ad and stamps the load time, so loadNativeAd
     * reuses it for the next nativeIntervalSeconds.
     */
    public static void onNativeAdLoadedFallback(FrameLayout container, NativeAdView adView, String name, NativeAd nativeAd) {
        Log.e("LOadBigNative faill: ","bbbb" );
        lastBigNativeLoadTime = System.currentTimeMillis();
        bigNativeAd = nativeAd;
        container.removeAllViews();
        container.addView(adView);
        if (name.equals("small")) {
            bindSmallNativeAd(bigNativeAd, adView);
        } else {
            bindBigNativeAd(bigNativeAd, adView);
        }
    }
    /**
     * Entry point for AdMob and TopOn natives. With admobNativeBigId set: if the interval has
     * passed, a fresh ad is requested; otherwise a cached ad is bound, or TopOn is tried when none
     * is cached. Without admobNativeBigId, TopOn is tried. Whatever remains goes to
     * loadAdmobNative.
     */
    public static void loadNativeAd(Activity activity, FrameLayout container,String name) {
        NativeAdView adView;
        if (name.equals("small")) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_ad_view_small, null);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_view, null);
        }

        FrameLayout nativeAd = (NativeAdView) adView.findViewById(R.id.native_adview);
        Button callToActionTextView = adView.findViewById(R.id.cta);
        CardView cardView = adView.findViewById(R.id.cardVieww);
        try {
            nativeAd.setBackgroundColor(Color.parseColor(backgroundColor));
            cardView.setCardBackgroundColor(Color.parseColor(accentColor));
            callToActionTextView.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            nativeAd.setBackgroundColor(Color.parseColor("#FF1C1C1C"));
            cardView.setCardBackgroundColor(Color.parseColor("#FF2196F3"));
            callToActionTextView.setTextColor(Color.parseColor("#ffffff"));
        }
        if (!admobNativeBigId.equals("")) {
            long currentTime = System.currentTimeMillis();
            // Example: 10 s gives 10000 ms; a call 4 s after a successful load reuses the cached
            // ad, and a call 12 s after it requests a new one.
            long refreshInterval = nativeIntervalSeconds * 1000;

            if (currentTime - lastBigNativeLoadTime > refreshInterval) {
                Log.e("LOadBigNative: ","aaaaaaaaaa" );
                // Load a new native ad
                nativeAdLoader = new AdLoader.Builder(activity, admobNativeBigId).forNativeAd(loadedAd -> {
                            onBigNativeAdLoaded(container,adView,name,loadedAd);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the cache keeps a later call within the interval from rebinding
                        // an ad that may no longer match; the timestamp stays old, so the next
                        // call requests again.
                        bigNativeAd = null;
                        if (!topOnNativeBigId.equals("")) {
                            Log.e("LOadBigNative: ","faillll" );
                            loadTopOnNative(activity, container, name);
                        } else {

                            // With the cache just cleared, loadAdmobNative requests admobNativeId
                            // rather than binding anything.
                            loadAdmobNative(activity, container, name);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                }).build();
                nativeAdLoader.loadAd(new AdRequest.Builder().build());
                return;
            }
            // Show the already loaded ad
            if (bigNativeAd == null) {
                Log.e("LOadBigNative: ","bbbbbb" );
                // Within the interval and nothing cached: TopOn is preferred when its big id is
                // set; otherwise control falls to loadAdmobNative at the end.
                if (!topOnNativeBigId.equals("")) {
                    Log.e("LOadBigNative: ","cccc" );
                    loadTopOnNative(activity, container, name);

                  return;
                }

            }else {
              if (bigNativeAd != null) {
                  // Reuse path: a fresh view is inflated for each call, but the same NativeAd
                  // object is bound into it.
                  Log.e("LOadBigNative: ","ddddd" );
                  container.removeAllViews();
                  container.addView(adView);
                    if (name.equals("small")) {
                        bindSmallNativeAd(bigNativeAd, adView);
                    } else {
                        bindBigNativeAd(bigNativeAd, adView);
                    }

                    return;

              }else {
                  if (!topOnNativeBigId.equals("")) {
                      Log.e("LOadBigNative: ","eeee" );
                      loadTopOnNative(activity, container, name);

                      return;
                  }
                  Log.e("LOadBigNative: ","ffff" );

              }
            }

        }else  {
            if (!topOnNativeBigId.equals("")) {
                Log.e("LOadBigNative: ","gggg" );
                loadTopOnNative(activity, container, name);

                return;
            }

            Log.e("LOadBigNative: ","hhhh" );
        }
        // Reached when no TopOn id is set and either nothing is cached within the interval or
        // admobNativeBigId is empty.
        loadAdmobNative(activity, container, name);





    }
    /**
     * Success handler for the big AdMob unit; it fills the same bigNativeAd cache as the fallback
     * handler, so one loaded ad can end up bound in both small and big containers.
     */
    public static void onBigNativeAdLoaded(FrameLayout container, NativeAdView adView, String name, NativeAd nativeAd) {
        Log.e("LOadBigNative: ","loaddddd" );
        lastBigNativeLoadTime = System.currentTimeMillis();
        bigNativeAd = nativeAd;
        container.removeAllViews();
        container.addView(adView);
        if (name.equals("small")) {
            bindSmallNativeAd(bigNativeAd, adView);
        } else {
            bindBigNativeAd(bigNativeAd,adView);
        }
    }



    /**
     * Registers every asset view with the NativeAdView, fills the texts and icon, and calls
     * setNativeAd last so the SDK sees all registered views when it attaches the ad.
     */
    public static void bindBigNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set up MediaView
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() == null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        // Set up other assets
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Ads without an icon hide the icon view so the layout does not keep an empty image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Set the native ad
        adView.setNativeAd(nativeAd);
    }
    /**
     * Same as bindBigNativeAd without a media view; the call-to-action is cast to TextView, which
     * also covers a Button.
     */
    public static void bindSmallNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set up other assets
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Set the native ad
        adView.setNativeAd(nativeAd);
    }


    /**
     * Fills the preload slots without showing anything: primary AdMob first, TopOn only if that
     * fails, then the AdMob fallback into the AdMob slot. Without a network it does nothing and
     * the slots keep their previous contents.
     */
    public static void preloadInterstitial(Context context) {
        if (isNetworkAvailable(context)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, admobInterstitialId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // Ad loaded successfully
                            admobInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            admobInterstitialAd = null;
                            // Reached only after the primary AdMob preload fails; the AdMob slot
                            // is already null, so showInterstitialOrStart will pick this TopOn ad
                            // if it loads.
                            ATInterstitial interstitialAd = new ATInterstitial(context, topOnInterstitialId);
                            interstitialAd.load();
                            interstitialAd.setAdListener(new ATInterstitialListener() {
                                @Override
                                public void onInterstitialAdLoaded() {
                                    // Interstitial ad loaded successfully
                                    topOnInterstitial = interstitialAd;
                                }

                                @Override
                                public void onInterstitialAdLoadFail(AdError adError) {
                                    // Failed to load interstitial ad
                                    topOnInterstitial = null;
                                    // The fallback unit fills the same admobInterstitialAd slot as
                                    // the primary one.
                                    InterstitialAd.load(context, admobInterstitialFallbackId,new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                                                @Override
                                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                    super.onAdLoaded(interstitialAd);
                                                    admobInterstitialAd = interstitialAd;
                                                }

                                                @Override
                                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                    super.onAdFailedToLoad(loadAdError);
                                                    admobInterstitialAd = null;
                                                }
                                            });
                                }

                                @Override
                                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                                    // Interstitial ad clicked
                                }

                                @Override
                                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                    // Interstitial ad displayed
                                }

                                @Override
                                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                    // Interstitial ad closed
                                }

                                @Override
                                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                                    // Video ad started playing
                                }
                                @Override
                                public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {
                                    // Video ad encountered an error
                                }

                                @Override
                                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                                    // Video ad ended
                                }
                            });

                        }
                    });

        }
    }
    /**
     * Preload path used when adsToggle is off. After the gate, the AdMob slot is tried first, then
     * the TopOn slot; each close refills the slots through preloadInterstitial before navigating.
     * With neither slot filled, a preload is started and navigation happens at once.
     */
    public static void showInterstitialOrStart(Activity activity,Intent intent) {
        if (isNetworkAvailable(activity)) {
            long currentTime = System.currentTimeMillis();
            long showIntervalMillis = interstitialIntervalSeconds * 1000L;
            long timeSinceLast = currentTime - lastInterstitialTime;

            boolean shouldShowAd =
                    (interstitialEnabled) &&
                            (interstitialCount > interstitialMinCount) &&
                            (timeSinceLast > showIntervalMillis);


            if (shouldShowAd) {
                if (admobInterstitialAd != null) {
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialShowing = true;
                        SpecialsBridge.interstitialAdShow(admobInterstitialAd, activity);
                    }
                    admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Reports the intent to SafeDK brand safety before starting the activity
                        private void startActivityAfterAd(Activity activity, Intent intent) {
                            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                            if (intent == null) {
                                return;
                            }
                            BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            lastInterstitialTime = System.currentTimeMillis();
                            // Refills the slots before navigating, so an ad is ready by the next
                            // eligible navigation.
                            preloadInterstitial(activity);
                            interstitialShowing = false;
                            interstitialCount = 0;
                            startActivityAfterAd(activity,intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            // A failure to show refills the slot but keeps the counter and
                            // timestamp.
                            preloadInterstitial(activity);
                            interstitialShowing = false;

                            startActivityAfterAd(activity,intent);
                        }
                    });
                    return;

                } else if (topOnInterstitial != null) {
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialShowing = true;
                        topOnInterstitial.show(activity);
                    }

                    // Replaces the listener set during preload; only close and video error lead to
                    // navigation here.
                    topOnInterstitial.setAdListener(new ATInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoaded() {
                            // Interstitial ad loaded successfully
                        }

                        @Override
                        public void onInterstitialAdLoadFail(AdError adError) {
                            // Failed to load interstitial ad
                        }

                        @Override
                        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                            // Interstitial ad clicked
                        }

                        @Override
                        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                            // Interstitial ad displayed
                        }

                        @Override
                        public void onInterstitialAdClose(ATAdInfo atAdInfo) {

                            lastInterstitialTime = System.currentTimeMillis();

                            preloadInterstitial(activity);

                            interstitialShowing = false;

                            interstitialCount = 0;
                            startActivitySafely(activity,intent);
                        }

                        @Override
                        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                            // Video ad started playing
                        }
                        @Override
                        public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {
                            // Video ad encountered an error
                            preloadInterstitial(activity);
                            interstitialShowing = false;

                            startActivitySafely(activity,intent);
                        }

                        @Override
                        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                            // Video ad ended
                        }
                    });
                    return;
                } else {
                    // Nothing preloaded: request ads for a later navigation and fall through to
                    // navigate now.
                    preloadInterstitial(activity);
                }
            }
        }

        // Reached without network, when the gate fails, or when both slots are empty.
        interstitialShowing = false;

        startActivitySafely(activity,intent);

    }

    /**
     * Alias kept for callers; binds exactly like bindBigNativeAd.
     */
    public static void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
          bindBigNativeAd(nativeAd,adView);
    }

    /**
     * Uses float division: densityDpi 480 over the Android default of 160 gives 3.0, so 16 dp
     * becomes 48 px.
     */
    public static int dpToPixels(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * density);
    }
    /**
     * Divides two ints before multiplying, so the ratio is truncated: densityDpi 420 gives 2 and
     * 16 dp becomes 32 px, where dpToPixels gives 42.
     */
    public static int dpToPixelsFromActivity(float dp, Activity activity) {
        return (int) (dp * (activity.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }
  /**
   * Does nothing when the request or its ad is missing. Otherwise it places a new ATNativeAdView
   * in the container at the container's current pixel size, attaches event and close listeners,
   * then renders through TopOnNativeRender for the given size and registers that renderer's click
   * views.
   */
  public static void renderTopOnNativeAd(Activity activity, FrameLayout container,String size,ATNative atNative) {
        Log.e("showNhjkativeAd: ","aaaaaaa" );
        if(atNative == null){
            return;
        }
        com.anythink.nativead.api.NativeAd nativeAd = atNative.getNativeAd();
        if(nativeAd != null) {
            Log.e("onNativeAdLoaded: ","hhhhhhhhh" );



            Log.e("showNhjkativeAd: ","bbbb" );
            ATNativeAdView anyThinkView = new ATNativeAdView(activity);
            anyThinkView.removeAllViews();
            // The container's contents are replaced only here; a width and height of 0 come from a
            // container that has not been laid out yet.
            if (anyThinkView.getParent() == null) {
                int width = container.getWidth();
                int height = container.getHeight();
                Log.e("showNhjkativeAd: ","cccc" );
                container.removeAllViews();
                container.addView(anyThinkView, new FrameLayout.LayoutParams(width,height));

            }
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                }
                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.e("aaaaa list", "native ad onAdClicked:" + atAdInfo.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.e("aaaaa list", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.e("aaaaa list", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    Log.e("aaaaa list", "native ad onAdVideoProgress:" + progress);
                }
            });
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.e("aaaaa list", "native ad onAdCloseButtonClick");
                    // The close button removes the ad view from whatever parent holds it, leaving
                    // the container empty.
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                }
            });

            // The renderer gets the size string so it can choose a layout; prepare must follow
            // renderAdView so the click views it returns already exist.
            TopOnNativeRender customRender = new TopOnNativeRender(activity,size);
            nativeAd.renderAdView(anyThinkView, customRender);
            nativeAd.prepare(anyThinkView,customRender.getClickViews() ,null);
        }
   }
    // Helper method to check if the device has an active network connection
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // connecting network counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Final step of every interstitial path: logs the call, returns without navigating when the
     * Intent is null, and otherwise starts it from the given activity.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) return;
            activity.startActivity(intent);
    }

}
