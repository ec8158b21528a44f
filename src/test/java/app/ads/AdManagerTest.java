/*
 * Robolectric tests drive AdManager's interstitial gate, its network fallback chains and its
 * native ad loading through StartActivity. AdManager keeps its settings and counters in static
 * fields, so setUp resets every field these tests touch before each test, and each test then sets
 * only the unit ids for the path it wants. Results are read back two ways: the ad code logs "show
 * <id>" under the tag "Ads" for each full-screen or native ad it shows, and the shadow activity
 * records the next activity started. start() must run before launch() or nativeAd(), because both
 * use the activity it stores.
 */
package app.ads;

import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midebex.photoeditor.photosuit.police.uniform.maker.GalleryNewActivity;
import com.midebex.photoeditor.photosuit.police.uniform.maker.StartActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private StartActivity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Static fields outlive a single test in the same JVM, so every value a test might change
        // is set here again. The 31-second interval sits between the 30-second and 32-second
        // offsets used in gateRules.
        AdManager.adsToggle = "on";
        AdManager.interstitialEnabled = true;
        AdManager.interstitialMinCount = 2;
        AdManager.interstitialIntervalSeconds = 31;
        AdManager.interstitialShowing = false;
        AdManager.splashAdStarted = false;
        AdManager.nativeIntervalSeconds = 10;
        AdManager.admobInterstitialAd = null;
        AdManager.topOnInterstitial = null;
        // An empty id makes that network fail, so the chain moves on to the next one. Each test
        // enables a network by giving it a non-empty id.
        AdManager.maxInterstitialFallbackId = AdManager.admobInterstitialId = "";
        AdManager.admobInterstitialFallbackId = AdManager.topOnInterstitialId = "";
        AdManager.admobNativeBigId = AdManager.admobNativeId = AdManager.topOnNativeBigId = "";
        AdManager.topOnNativeSmallId = AdManager.maxNativeBigId = AdManager.maxNativeSmallId = "";
        // ARGB strings checked in the home native test: the background goes on the ad view, the
        // accent on the card and the text colour on the call-to-action button.
        AdManager.backgroundColor = "#FF102030";
        AdManager.accentColor = "#FF405060";
        AdManager.textColor = "#FFFFEE00";
        resetCounters();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void resetCounters() {
        // A count of 2 equals interstitialMinCount, and a last-shown time of 0 is far past the
        // 31-second interval, so the next launch passes both gate rules.
        AdManager.interstitialCount = 2;
        AdManager.lastInterstitialTime = 0;
        // Clearing the cached big native ad and its load time makes the next native request load
        // fresh instead of reusing a recent ad.
        AdManager.bigNativeAd = null;
        AdManager.lastBigNativeLoadTime = 0;
    }

    private StartActivity start() {
        // setup() runs the activity through create, start and resume. The idle lets its own posted
        // ad work finish. The activity record and the log are then cleared, so the home screen's
        // ads are not counted in the tests.
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(100);
        shadowOf(activity).clearNextStartedActivities();
        ShadowLog.clear();
        return activity;
    }

    // The full-screen ads that the stand-ins showed, by unit id.
    private static List<String> shown() {
        List<String> ids = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Assumes every "Ads" message begins with "show ": for example "show int-1" yields
            // "int-1".
            ids.add(item.msg.substring("show ".length()));
        }
        return ids;
    }

    // Goes through the interstitial gate to the next screen and tells when that screen started.
    private String launch() {
        ShadowLog.clear();
        shadowOf(activity).clearNextStartedActivities();
        AdManager.launchWithInterstitial(activity, new Intent("next"));
        // If the gate starts the activity straight away, no ad was involved. Otherwise the code
        // idles, and the activity either starts once the ad closes ("after") or never starts
        // ("never"). The ids shown are appended, as in "after [int-1]".
        if (shadowOf(activity).getNextStartedActivity() != null) {
            idle(100);
            return "at once " + shown();
        }
        idle(100);
        return (shadowOf(activity).getNextStartedActivity() != null ? "after " : "never ") + shown();
    }

    private static int filterColour(Dialog dialog) {
        ProgressBar bar = dialog.findViewById(R.id.progress_bar);
        // Finds which of the two progress colours tints the dialog's spinner by comparing an equal
        // SRC_IN filter. It returns 0 when neither colour matches.
        for (int colour : new int[]{R.color.admob_progressbar_color, R.color.ad_progress_bar_color}) {
            int c = RuntimeEnvironment.getApplication().getColor(colour);
            if (new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN).equals(bar.getIndeterminateDrawable().getCurrent().getColorFilter())) {
                return colour;
            }
        }
        return 0;
    }

    @Test
    public void categoryShowsInterstitialWithProgressThenOpensGallery() {
        AdManager.admobInterstitialId = "int-1";
        // Clicking the man category routes through the interstitial gate before the gallery opens.
        start().findViewById(com.midebex.photoeditor.photosuit.police.uniform.maker.R.id.man).performClick();

        // The ad loads behind the progress dialog; the gallery waits for the ad to close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.color.admob_progressbar_color, filterColour(dialog));
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("int-1"), shown());
        assertEquals(GalleryNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A shown ad resets the click count to 0 and stamps the current time, which restarts both
        // gate rules.
        assertEquals(0, AdManager.interstitialCount);
        assertTrue(System.currentTimeMillis() - AdManager.lastInterstitialTime < 1000);
    }

    @Test
    public void gateRules() {
        AdManager.admobInterstitialId = "int-1";
        start();

        // Disabled, not past the click count, or within the interval: no ad.
        resetCounters();
        AdManager.interstitialEnabled = false;
        assertEquals("at once []", launch());
        AdManager.interstitialEnabled = true;
        AdManager.interstitialCount = 1;
        // A count of 1 is below the minimum of 2, so no ad shows. That launch raises the count,
        // and the next launch shows the ad.
        assertEquals("at once []", launch());
        assertEquals("after [int-1]", launch());
        AdManager.interstitialCount = 2;
        // 30 000 ms ago is inside the 31-second interval, so no ad shows; 32 000 ms is past it, so
        // the ad shows.
        AdManager.lastInterstitialTime = System.currentTimeMillis() - 30_000;
        assertEquals("at once []", launch());
        AdManager.lastInterstitialTime = System.currentTimeMillis() - 32_000;
        assertEquals("after [int-1]", launch());

        // Any spelling of "on" loads on demand; any other toggle shows only a preloaded ad.
        resetCounters();
        AdManager.adsToggle = "ON";
        assertEquals("after [int-1]", launch());
        resetCounters();
        AdManager.adsToggle = "off";
        assertEquals("at once []", launch());
        resetCounters();
        // The toggle is still "off", yet this launch shows an ad, so the previous gated launch
        // must have left one loaded.
        assertEquals("after [int-1]", launch());
    }

    @Test
    public void interstitialFallbackChains() {
        start();
        // MAX first when its id is set, behind its own progress colour.
        AdManager.maxInterstitialFallbackId = "max-1";
        // Called directly rather than through launch(), so that the dialog's spinner colour can be
        // checked before idling.
        AdManager.launchWithInterstitial(activity, new Intent("next"));
        assertEquals(R.color.ad_progress_bar_color, filterColour(ShadowDialog.getLatestDialog()));
        idle(100);
        assertEquals(List.of("max-1"), shown());
        AdManager.maxInterstitialFallbackId = "";

        // AdMob (tried twice), then TopOn, then the AdMob fallback, then on without an ad.
        AdManager.topOnInterstitialId = "top-1";
        AdManager.admobInterstitialFallbackId = "fb-1";
        resetCounters();
        assertEquals("after [top-1]", launch());
        AdManager.topOnInterstitialId = "";
        resetCounters();
        assertEquals("after [fb-1]", launch());
        AdManager.admobInterstitialFallbackId = "";
        resetCounters();
        // With every id empty, the progress dialog still closes and the next screen still starts,
        // with no ad shown.
        assertEquals("after []", launch());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Preloading, for toggles other than "on", follows AdMob, TopOn, AdMob fallback.
        AdManager.adsToggle = "off";
        AdManager.topOnInterstitialId = "top-2";
        // Preloads under a non-"on" toggle, so the launch below only shows the ad loaded here.
        AdManager.preloadInterstitial(activity);
        idle(100);
        resetCounters();
        assertEquals("after [top-2]", launch());
    }

    // The headline of the ad in a container, whichever layout holds it.
    private static String headline(FrameLayout container) {
        TextView view = container.findViewById(R.id.ad_headline);
        // Returns null when no ad layout was inflated into the container.
        return view == null ? null : view.getText().toString();
    }

    private String nativeAd(String size) {
        // Resetting first stops a cached big ad from answering instead of the chain being tested.
        resetCounters();
        FrameLayout container = new FrameLayout(activity);
        AdManager.loadNativeAd(activity, container, size);
        idle(100);
        return headline(container);
    }

    @Test
    public void homeNativeAdShowsTextsInConfiguredColours() {
        AdManager.admobNativeBigId = "nb";
        // StartActivity fills its nativelay container with a big native ad during start().
        FrameLayout container = start().findViewById(com.midebex.photoeditor.photosuit.police.uniform.maker.R.id.nativelay);
        assertEquals("Ad nb", headline(container));
        assertEquals("Body of nb", ((TextView) container.findViewById(R.id.ad_body)).getText().toString());
        Button cta = container.findViewById(R.id.cta);
        assertEquals("Open", cta.getText().toString());
        assertEquals(Color.parseColor("#FFFFEE00"), cta.getCurrentTextColor());
        CardView card = container.findViewById(R.id.cardVieww);
        assertEquals(Color.parseColor("#FF405060"), card.getCardBackgroundColor().getDefaultColor());
        View adView = container.findViewById(R.id.native_adview);
        assertEquals(Color.parseColor("#FF102030"), ((ColorDrawable) adView.getBackground()).getColor());
        assertTrue(container.findViewById(R.id.ad_media).isShown());
    }

    @Test
    public void nativeFallbackChains() {
        start();
        // AdMob big id, else TopOn, else the AdMob fallback id.
        AdManager.admobNativeBigId = "nb";
        assertEquals("Ad nb", nativeAd("big"));
        AdManager.admobNativeBigId = "";
        AdManager.topOnNativeBigId = "tb";
        assertEquals("Ad tb", nativeAd("big"));
        AdManager.topOnNativeSmallId = "ts";
        assertEquals("Ad ts", nativeAd("small"));
        // A failed TopOn request falls to the AdMob fallback id.
        AdManager.topOnNativeSmallId = "";
        AdManager.admobNativeId = "nf";
        assertEquals("Ad nf", nativeAd("small"));
        AdManager.topOnNativeBigId = "";
        assertEquals("Ad nf", nativeAd("big"));

        // Within the refresh interval the loaded big ad is shown again.
        AdManager.admobNativeBigId = "nb";
        assertEquals("Ad nb", nativeAd("big"));
        FrameLayout container = new FrameLayout(activity);
        AdManager.admobNativeBigId = "nb2";
        // No reset and no idle: the big ad loaded just before is still within the 10-second
        // refresh interval, so it is put into the container at once, even for a "small" request
        // with a new id.
        AdManager.loadNativeAd(activity, container, "small");
        assertEquals("Ad nb", headline(container));

        // MAX when its id is set, else the chain above.
        AdManager.maxNativeSmallId = "ms";
        container = new FrameLayout(activity);
        AdManager.loadMaxNative(activity, container, "small");
        idle(100);
        assertEquals("Ad ms", headline(container));
        assertEquals(Color.parseColor("#FF405060"),
                ((CardView) container.findViewById(R.id.cardVieww)).getCardBackgroundColor().getDefaultColor());
        resetCounters();
        container = new FrameLayout(activity);
        // The counters are reset and the MAX big id is empty, so the call falls back to the AdMob
        // chain and loads nb2.
        AdManager.loadMaxNative(activity, container, "big");
        idle(100);
        assertEquals("Ad nb2", headline(container));
    }
}
