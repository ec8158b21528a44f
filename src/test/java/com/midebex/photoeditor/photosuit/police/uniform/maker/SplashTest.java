/*
 * These tests run Splash against a local ContentServer that AdManager is pointed at, then wait for
 * the splash to start StartActivity. `launch` serves either the server's default data or a
 * temporary folder holding one config.json, points AdManager at that server and builds the splash.
 * After each test, stopServer stops the last server. The tests check the AdManager static fields
 * copied from the configuration, the offline timer, how ids are cleared, that bad or missing
 * replies are tolerated, and that each step of the ad chain still reaches home while the app is in
 * the background. AdManager's fields are static, so tests set the values they check and clear the
 * ids they set.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idle;
import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ads.AdManager;
import host.ContentServer;

/** Job 2: splash to home, offline after 3 s, online through the ad configuration and the splash ad chain. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Each folder made here is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;

    @After
    public void stopServer() {
        // server stays null in the background test, which builds Splash without calling `launch`.
        if (server != null) server.stop();
    }

    private Splash launch(String config) throws Exception {
        // Without a config the server uses its default data. The online test expects that data to
        // turn ads on and set a 30 s interval along with the other values it checks.
        if (config == null) {
            server = new ContentServer();
        } else {
            // A fresh folder for each launch, so the several launches in configurationBranches
            // never share a config.json.
            File data = folder.newFolder();
            Files.write(new File(data, "config.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
            server = new ContentServer(data);
        }
        server.start();
        // This must run before the activity is built, because setup() runs Splash's onCreate,
        // where the splash starts its work.
        server.pointAdManager();
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    private static boolean reachedHome(ShadowActivity splash) {
        // getNextStartedActivity removes the intent it returns. Polling this in idleUntil
        // therefore checks each started activity once, and returns false while none has started.
        Intent next = splash.getNextStartedActivity();
        return next != null && StartActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void onlineCopiesConfigurationAndRunsSplashAdToHome() throws Exception {
        ShadowActivity splash = shadowOf(launch(null));
        // A one-element array lets the lambda record its result, since lambdas can only capture
        // effectively final locals.
        boolean[] home = new boolean[1];
        idleUntil(() -> home[0] = reachedHome(splash));
        assertTrue(home[0]);
        assertTrue(AdManager.nativeLoaded);
        assertTrue(AdManager.interstitialEnabled);
        assertEquals(30, AdManager.interstitialIntervalSeconds);
        assertEquals(2, AdManager.interstitialCount);
        assertEquals("off", AdManager.adsToggle);
        assertEquals("max-splash-interstitial", AdManager.maxSplashInterstitialId);
        assertEquals("#FF7043", AdManager.accentColor);
        assertEquals(10, AdManager.nativeIntervalSeconds);
        // No interstitial is still marked as showing once home is reached.
        assertFalse(AdManager.interstitialShowing);
    }

    @Test
    public void offlineGoesHomeAfterThreeSeconds() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowActivity splash = shadowOf(launch(null));
        // The splash must not move before 2.9 s but must reach home by 3.1 s, which brackets the 3
        // s delay. peek leaves the queue untouched for the later check.
        idle(2900);
        assertNull(splash.peekNextStartedActivity());
        idle(200);
        assertTrue(reachedHome(splash));
    }

    @Test
    public void configurationBranches() throws Exception {
        // Ads off: every id is cleared, the counters are still copied, and the chain of empty ids ends at home.
        AdManager.admobInterstitialId = "old";
        // With ads off, ads_second 5 and data.ads_click 4 must still reach
        // interstitialIntervalSeconds and interstitialMinCount.
        ShadowActivity off = shadowOf(launch("{\"ads_status\":\"off\",\"ads_second\":5,\"data\":{\"ads_click\":4}}"));
        boolean[] home = new boolean[1];
        idleUntil(() -> home[0] = reachedHome(off));
        assertTrue(home[0]);
        assertEquals("", AdManager.admobInterstitialId);
        assertEquals("", AdManager.maxSplashInterstitialId);
        assertEquals(5, AdManager.interstitialIntervalSeconds);
        assertEquals(4, AdManager.interstitialMinCount);
        // The next launch replaces `server`, and only the last server is stopped after the test,
        // so each earlier one is stopped here.
        server.stop();

        // No ads_status: the same reset.
        AdManager.maxNativeBigId = "old";
        ShadowActivity none = shadowOf(launch("{\"data\":{}}"));
        home[0] = false;
        idleUntil(() -> home[0] = reachedHome(none));
        assertTrue(home[0]);
        assertEquals("", AdManager.maxNativeBigId);
        server.stop();

        // A reply that is not JSON, or no reply at all, changes no id and still runs the ad chain to home.
        AdManager.admobSplashInterstitialId = "kept";
        ShadowActivity broken = shadowOf(launch("<html>busy</html>"));
        home[0] = false;
        idleUntil(() -> home[0] = reachedHome(broken));
        assertEquals("kept", AdManager.admobSplashInterstitialId);
        server.stop();
        // Built without `launch`, so AdManager still points at the server stopped above and the
        // request gets no reply.
        ShadowActivity failed = shadowOf(Robolectric.buildActivity(Splash.class).setup().get());
        home[0] = false;
        idleUntil(() -> home[0] = reachedHome(failed));
        assertEquals("kept", AdManager.admobSplashInterstitialId);
    }

    @Test
    public void splashAdLoadedInTheBackgroundGoesHome() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Offline, so the splash starts its 3 s timer instead of loading a configuration.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // Pausing and stopping puts the splash in the background. The 800 ms idle stays well under
        // 3 s.
        controller.pause().stop();
        idle(800);
        Splash splash = controller.get();
        // Each id is non-empty, so every step of the chain has an ad to load.
        AdManager.maxSplashInterstitialId = "max-bg";
        AdManager.maxNativeBigId = "open-bg";
        AdManager.topOnSplashId = "top-bg";
        AdManager.admobSplashInterstitialId = "int-bg";
        // Each ad of the chain loads while the app is in the background, well before the offline 3 s.
        for (Runnable step : new Runnable[]{splash::showMaxInterstitial, splash::loadAppOpenAd,
                splash::loadToponSplash, splash::loadInterstitialAd}) {
            // Each step's start of StartActivity is checked on its own, with no intent left over
            // from the step before.
            shadowOf(splash).clearNextStartedActivities();
            step.run();
            idle(100);
            assertTrue(reachedHome(shadowOf(splash)));
        }
        // The ids are cleared so later tests start without them.
        AdManager.maxSplashInterstitialId = AdManager.maxNativeBigId = AdManager.topOnSplashId = AdManager.admobSplashInterstitialId = "";
    }
}
