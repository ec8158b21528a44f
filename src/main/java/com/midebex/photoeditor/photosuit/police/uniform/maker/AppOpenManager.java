/*
 * Loads and shows a Google Mobile Ads app-open ad for the whole process. The constructor registers
 * for activity callbacks, which track the current activity, and for process lifecycle events. Each
 * process ON_START starts adCheckTimer, which polls until AdManager.splashAdStarted is true and
 * then calls showAdIfAvailable once. showAdIfAvailable shows a loaded ad unless one is already
 * showing or an interstitial is up, and otherwise starts a load. fetchAd tries admobAppOpenId
 * first, and on a load failure fetchAd_fail tries admobAppOpenFallbackId. A dismissed ad or a
 * failed show drops the held ad and starts the next load.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdManager;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String LOG_TAG = "---";
    public static boolean isShowingAd = false;
    public static boolean showInProgress = false;
    public boolean manager = false;
    private final App myApplication;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private long loadTime = 0;

    // Polls every 10 ms until the flag is set, then tries to show the app-open ad once.
    public CountDownTimer adCheckTimer = new CountDownTimer(900000000, 10) {
        // The 900000000 ms duration is 250 hours, so in practice the timer ticks until splashAdStarted
        // becomes true.
        public void onTick(long millisUntilFinished) {
            if (AdManager.splashAdStarted) {
                showAdIfAvailable();
                // Cancelling after the first show attempt means showAdIfAvailable runs at most
                // once per start; the next process ON_START restarts the timer.
                adCheckTimer.cancel();
            }
        }

        public void onFinish() {
        }
    };

    /**
     * Registering with both the application and ProcessLifecycleOwner is what drives the class: no
     * other method has to be called for it to work.
     */
    public AppOpenManager(App myApplication, boolean manager) {
        this.myApplication = myApplication;
        this.manager = manager;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns early while an ad is held, so repeated calls do not stack loads. A new callback
     * object is built for each load.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failure to load the primary id immediately triggers one load of the
                        // fallback id.
                        fetchAd_fail();
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, AdManager.admobAppOpenId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * This callback has no failure override, so a failed fallback load ends the chain until
     * something calls fetchAd again.
     */
    public void fetchAd_fail() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, AdManager.admobAppOpenFallbackId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * An ad counts as available from the moment it loads until it is cleared on dismissal or on a
     * failed show.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed events both record the activity, so currentActivity is the one most
        // recently brought forward that show() will use.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the destroyed activity is the current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Called for process-wide ON_START events, which the lifecycle adapter delivers.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        adCheckTimer.start();
        Log.e("App_onstart", "onStart");
    }

    public void showAdIfAvailable() {
        // showInProgress is true while a show is attempted or running. It goes false when no ad is
        // ready, when the show fails, or when the ad is dismissed.
        showInProgress = true;
        // The else branch also covers the case where an ad is already on screen. There it sets
        // showInProgress false, and fetchAd returns at once because appOpenAd is still held.
        if (!isShowingAd && isAdAvailable()) {
            Log.e(LOG_TAG, "Will show ad.");
            // While an interstitial is showing, the ad is kept, nothing is shown or loaded, and
            // showInProgress stays true.
            if (!AdManager.interstitialShowing) {

                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                appOpenAd = null;
                                isShowingAd = false;
                                showInProgress = false;
                                fetchAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed ad is dropped like a dismissed one, and the next one loads.
                                appOpenAd = null;
                                showInProgress = false;
                                fetchAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                showInProgress = true;
                                isShowingAd = true;
                            }
                        };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // The ad is shown only while the process is at least STARTED. Otherwise it is kept
                // for a later attempt and showInProgress stays true.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    appOpenAd.show(currentActivity);
                }
            }
        } else {
            showInProgress = false;
            Log.e(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }
}
