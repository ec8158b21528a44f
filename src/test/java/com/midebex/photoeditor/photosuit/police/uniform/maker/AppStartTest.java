package com.midebex.photoeditor.photosuit.police.uniform.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import host.ContentServer;

/** Job 1: an offline start registers the network receiver, which fetches the configuration once a network appears. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer();
        server.start();
        server.pointAdManager();
        AdManager.nativeLoaded = false;
        AdManager.admobInterstitialId = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper in bounded steps (AppOpenManager's timer never lets it run dry) until
     * the condition holds, while background work goes on; fails after 15 s.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void offlineStartFetchesConfigurationWhenNetworkAppears() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.onCreate();

        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof App.NetworkChangeReceiver;
        }
        assertTrue(registered);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("no fetch without a network", AdManager.nativeLoaded);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> AdManager.nativeLoaded);
        assertTrue(AdManager.nativeLoaded);
        assertEquals("admob-interstitial", AdManager.admobInterstitialId);
        assertEquals("max-splash-interstitial", AdManager.topOnNativeId);
    }
}
