/*
 * Robolectric tests drive the share side of the app from start to finish. The creations list shows
 * the JPEGs found in Downloads under the app name. Clicking a row opens the share screen with that
 * file in the "imagepath" extra. The share screen's buttons send to an installed app, show a toast
 * when the app is missing, or open a chooser with a media-store URI. setUp turns the network off
 * and registers a media-store provider before each test, and `save` and `share` build the file and
 * the screen that each test starts from. Further tests cover the zoom dialog, home and back, and
 * the privacy-policy link in settings.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import host.MediaScannerShadow;
import host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics makes Bitmap compress and decode work on real pixels, so each saved JPEG has
 * real bytes whose length the first test compares. MediaScannerShadow is installed for every test
 * here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaScannerShadow.class)
public class ShareFlowTest {
    private Context context;
    /**
     * Downloads/<app name>. It is only created by the first `save`, which is why the first test
     * sees an empty list before any file is written.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Offline, so no native ad is requested.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // "media" is the authority of MediaStore URIs, so queries on
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name));
    }

    // A saved creation as the editor writes it: a JPEG in Downloads/<app name>.
    private File save(String name, int color) throws Exception {
        // mkdirs returns false when the folder already exists, and the result is ignored, so
        // repeated saves are fine.
        folder.mkdirs();
        File file = new File(folder, name);
        // Each test passes its own colour, so every file holds a different 40 x 30 image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private ImageShareActivity share(File file) {
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out before the test clicks them.
        return Robolectric.buildActivity(ImageShareActivity.class, new Intent().putExtra("imagepath", file.getAbsolutePath())).setup().get();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is registered. That is enough for the share screen to find the
        // app, and it must happen before the screen is built.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void creationsListSavedImagesAndOpenOneToShareToAnInstalledApp() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The start screen's "more" button records the intent for CreationActivity. The test
        // reuses that intent for both list builds below.
        start.findViewById(R.id.more).performClick();
        Intent toCreations = shadowOf(start).getNextStartedActivity();
        // No folder yet: an empty list.
        assertEquals(0, Robolectric.buildActivity(CreationActivity.class, toCreations).setup().get().adapter.getItemCount());

        // Two files. The test does not assume their order in the list: it reads the name shown at
        // position 1 and checks that the opened path matches it.
        save("Photo_0101_100000.jpg", 0xFFFF0000);
        save("Photo_0101_110000.jpg", 0xFF00FF00);
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class, toCreations).setup().get();
        RecyclerView list = creations.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // This returns a holder only because setup has already laid out the list.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        String name = ((TextView) row.itemView.findViewById(R.id.name)).getText().toString();
        row.itemView.performClick();
        Intent toShare = shadowOf(creations).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), toShare.getComponent().getClassName());
        File chosen = new File(toShare.getStringExtra("imagepath"));
        assertEquals(name, chosen.getName());

        install("com.whatsapp");
        ImageShareActivity screen = Robolectric.buildActivity(ImageShareActivity.class, toShare).setup().get();
        screen.whatsappLayout.performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // Only the prefix is checked, so the rest of the share text may change freely.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download This " + context.getString(R.string.app_name)));
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(context.getPackageName() + ".fileprovider", uri.getAuthority());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Reading the URI through the content resolver proves the provider serves the chosen
            // file: the byte count must equal the file's length.
            assertEquals(chosen.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void missingAppGivesToastAndNothingIsSent() throws Exception {
        // No package is installed in this test, so the Instagram button finds nothing.
        ImageShareActivity screen = share(save("Photo_0101_120000.jpg", 0xFF0000FF));
        screen.instagramLayout.performClick();
        assertEquals("Instagram is Not Install", ShadowToast.getTextOfLatestToast());
        // The toast is the only result. No intent is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void othersScansTheFileAndOpensTheChooserWithItsMediaUri() throws Exception {
        File file = save("Photo_0101_130000.jpg", 0xFFFFFF00);
        ImageShareActivity screen = share(file);
        screen.shareOtherLayout.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the media store's row for this file.
        try (Cursor row = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_data"}, "_id = ?", new String[] {uri.getLastPathSegment()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(file.getAbsolutePath(), row.getString(0));
        }
    }

    @Test
    public void previewZoomHomeAndBack() throws Exception {
        File file = save("Photo_0101_140000.jpg", 0xFF00FFFF);
        ImageShareActivity screen = share(file);
        // The screen shows the absolute path it received in "imagepath".
        assertEquals(file.getAbsolutePath(), screen.pathText.getText().toString());
        // The preview is filled asynchronously, so the test waits for a drawable before clicking
        // it.
        idleUntil(() -> screen.previewImage.getDrawable() != null);
        screen.previewImage.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        ImageView image = zoom.findViewById(R.id.image);
        idleUntil(() -> image.getDrawable() != null);

        screen.homeButton.performClick();
        assertEquals(GalleryNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Back must not count an interstitial, so the counter must be the same after the click as
        // before it.
        int count = AdManager.interstitialCount;
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(count, AdManager.interstitialCount);
    }

    @Test
    public void settingOpensThePrivacyPolicyInTheBrowser() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.privacy_policy).performClick();
        Intent browser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets exactly AdManager.siteUrl as its data.
        assertEquals(Uri.parse(AdManager.siteUrl), browser.getData());
        // Back only finishes the settings screen.
        setting.findViewById(R.id.back).performClick();
        assertTrue(setting.isFinishing());
    }
}
