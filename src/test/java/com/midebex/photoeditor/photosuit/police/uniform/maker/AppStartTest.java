/*
 * Robolectric test of an application start with no network. It calls App.onCreate while no network
 * is active, checks that an App.NetworkChangeReceiver is registered, and sends a connectivity
 * broadcast that must change nothing while offline. It then reports a connected Wi-Fi network and
 * sends the broadcast again, after which AdManager's static flag and ids must take the expected
 * values. A ContentServer runs for each test, and the static helpers idleUntil, idle and touch are
 * package-visible so the other tests in this package reuse them.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
    /**
     * A new server for each test: startServer assigns and starts it, and stopServer stops it.
     */
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer();
        server.start();
        server.pointAdManager();
        // AdManager keeps these in static fields that outlive one test, so they are reset here and
        // the assertions see only this test's result.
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
        // The condition is checked before each round, then the looper runs 20 ms of simulated time
        // and the thread sleeps 5 ms of real time so background threads can post their results.
        // The 15 s deadline is wall-clock time, not looper time.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle(20);
        }
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // One touch event with a pointer for each x, y pair.
    static void touch(View view, int action, float... xy) {
        // Floats are taken in pairs, and integer division drops an odd trailing value: five floats
        // give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 in the order given, so a caller's pointer index is also the
            // pointer's id.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The trailing arguments are metaState 0,
        // buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void offlineStartFetchesConfigurationWhenNetworkAppears() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network info makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // onCreate is called here, after the offline state is set, so this start runs without a
        // network.
        app.onCreate();

        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // OR-ing over every registered receiver passes if any one of them is the network
            // receiver, whatever else is registered.
            registered |= wrapper.broadcastReceiver instanceof App.NetworkChangeReceiver;
        }
        assertTrue(registered);
        // This broadcast arrives while still offline, so after 500 ms of looper time the flag must
        // still be false.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(500);
        assertFalse("no fetch without a network", AdManager.nativeLoaded);

        // The arguments are detailed state, network type, subtype 0, available true, and state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The work finishes off the main thread, so the test polls instead of idling for a fixed
        // time.
        idleUntil(() -> AdManager.nativeLoaded);
        assertTrue(AdManager.nativeLoaded);
        assertEquals("admob-interstitial", AdManager.admobInterstitialId);
        assertEquals("max-splash-interstitial", AdManager.maxSplashInterstitialId);
    }
}
