/*
 * Robolectric tests of app-wide flows around StartActivity: app-open ads when the app returns to
 * the foreground, the exit dialog with its native ad, the flexible in-app update with its
 * snackbar, and push messages. setUp resets the static fields of AdManager and AppUpdateManager
 * that these flows read, because they persist between tests. Ads shown are counted from the "show
 * <id>" log lines tagged "Ads". Most steps need an idle afterwards, so that the main looper runs
 * the posted work.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdManager;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.messaging.RemoteMessage;

import host.ContentServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {

    @Before
    public void setUp() {
        AdManager.splashAdStarted = false;
        AdManager.interstitialShowing = false;
        AdManager.admobNativeBigId = AdManager.admobNativeId = AdManager.topOnNativeBigId = "";
        AdManager.bigNativeAd = null;
        AdManager.lastBigNativeLoadTime = 0;
        // These static flags decide what the update check reports and hold the last install
        // status, which the update test reads back.
        AppUpdateManager.updateAvailable = false;
        AppUpdateManager.installStatus = InstallStatus.UNKNOWN;
    }

    private static int shows(String adUnitId) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Counts exact matches, so one id that is a prefix of another is not counted twice.
            count += item.msg.equals("show " + adUnitId) ? 1 : 0;
        }
        return count;
    }

    // The app goes to the background (ProcessLifecycleOwner stops 700 ms later) and comes back.
    private static void backAndForth(ActivityController<StartActivity> home) {
        home.pause().stop();
        // 1000 ms is longer than the 700 ms ProcessLifecycleOwner delay, so the app is really
        // treated as backgrounded before it resumes.
        idle(1000);
        home.restart().resume();
        idle(200);
    }

    @Test
    public void appOpenAdShowsWhenAppComesBackToForeground() {
        // The empty primary id fails, so only the fallback id open-2 can supply an ad.
        AdManager.admobAppOpenId = "";
        AdManager.admobAppOpenFallbackId = "open-2";
        ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class).setup();
        idle(200);
        assertEquals(0, shows("open-2"));
        // Polling waits for the splash's turn; with no ad loaded, the primary id fails and the
        // fallback id loads one for the next start.
        AdManager.splashAdStarted = true;
        idle(200);
        assertEquals(0, shows("open-2"));

        backAndForth(home);
        int shown = shows("open-2");
        // Counted as "more than zero" rather than an exact number, since the count depends on how
        // many foreground events reached the manager.
        assertTrue(shown > 0);
        // While an interstitial is on screen the ad waits; the next start shows it.
        AdManager.interstitialShowing = true;
        backAndForth(home);
        // Unchanged count: the ad was held back while an interstitial was flagged as on screen.
        assertEquals(shown, shows("open-2"));
        AdManager.interstitialShowing = false;
        backAndForth(home);
        assertTrue(shows("open-2") > shown);
    }

    @Test
    public void appOpenAdShowsAfterThePreviousScreenIsDestroyed() {
        AdManager.admobAppOpenId = "open-1";
        AdManager.splashAdStarted = true;
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        idle(200);
        first.pause().stop();
        idle(1000);
        // The next screen starts, then the one that started it is destroyed; the ad's turn comes after.
        AdManager.splashAdStarted = false;
        Robolectric.buildActivity(StartActivity.class).setup();
        first.destroy();
        AdManager.splashAdStarted = true;
        idle(200);
        // Exactly one show: the ad comes only after the new screen has started and the old one has
        // been destroyed.
        assertEquals(1, shows("open-1"));
    }

    @Test
    public void appOpenAdThatFailsToShowIsReplaced() {
        AdManager.admobAppOpenId = "open-1";
        Robolectric.buildActivity(StartActivity.class).setup();
        // A manager made now has seen no activity start, so its show fails.
        AppOpenManager manager = new AppOpenManager((App) RuntimeEnvironment.getApplication(), true);
        manager.fetchAd();
        idle(100);
        AppOpenAd failed = manager.appOpenAd;
        manager.showAdIfAvailable();
        idle(100);
        assertNotNull(manager.appOpenAd);
        // A different object shows that the failed ad was discarded and a fresh one loaded in its
        // place.
        assertNotSame(failed, manager.appOpenAd);
    }

    @Test
    public void backOpensExitDialogWithNativeAd() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(200);
        AdManager.admobNativeBigId = "nb-exit";
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        idle(200);
        // The native ad is inflated into the dialog's nativelay container; the headline id comes
        // from the ads module's R.
        TextView headline = exit.findViewById(R.id.nativelay).findViewById(app.ads.R.id.ad_headline);
        assertEquals("Ad nb-exit", headline.getText().toString());

        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        // Cancel only dismisses the dialog; Exit finishes the activity.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text matches
     * exactly, or null if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void flexibleUpdateDownloadsThenInstallsFromSnackbar() throws Exception {
        AppUpdateManager.updateAvailable = true;
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The flow starts and reports DOWNLOADED; the snackbar stays until Install.
        idle(5000);
        View decor = home.getWindow().getDecorView();
        assertNotNull(findText(decor, "New app is ready!"));
        decor.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(InstallStatus.INSTALLED, AppUpdateManager.installStatus);
        idle(1000);
        assertNull(findText(decor, "New app is ready!"));

        // INSTALLED unregistered the listener: a later download shows nothing.
        Field field = StartActivity.class.getDeclaredField("mAppUpdateManager");
        field.setAccessible(true);
        AppUpdateManager manager = (AppUpdateManager) field.get(home);
        AppUpdateManager.updateAvailable = true;
        AppUpdateManager.installStatus = InstallStatus.UNKNOWN;
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            try {
                manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, home, 11);
            } catch (IntentSender.SendIntentException e) {
                throw new AssertionError(e);
            }
        });
        idle(1000);
        assertEquals(InstallStatus.DOWNLOADED, AppUpdateManager.installStatus);
        // The download still completes, but no snackbar appears, because no listener is registered
        // any more.
        assertNull(findText(decor, "New app is ready!"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pushNotificationShowsTitleBodyAndPicture() throws Exception {
        ContentServer server = new ContentServer();
        server.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        try {
            // A data-only message shows nothing.
            service.onMessageReceived(new RemoteMessage("sender", Map.of("picture", "x"), null));
            service.onMessageReceived(new RemoteMessage("sender", Map.of("picture", server.base() + "/suit_img/thumb1.png"),
                    new RemoteMessage.Notification("New suits", "Try the army set")));
        } finally {
            // Stopped in finally, so the server shuts down even if message handling throws.
            server.stop();
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 belongs to the message that carried a title and body.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("New suits", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try the army set", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        // 50 by 70 are the dimensions of the thumbnail the server returns.
        assertEquals(50, picture.getWidth());
        assertEquals(70, picture.getHeight());

        service.onNewToken("token-1");
        // The new token is stored in the preferences file "_" under the key "fb".
        assertEquals("token-1", service.getSharedPreferences("_", Context.MODE_PRIVATE).getString("fb", null));
    }
}
