/*
 * Robolectric tests of the path from the start screen through the gallery and the free-hand
 * cut-out or rectangle crop screens to the suit categories. They also cover the gallery's folder
 * and date grouping, its ad slots, and the permission result handling. setUp registers
 * MediaStoreProvider under the authority media, goes offline, and writes three 160x100 PNGs with
 * chosen modification times: a one hour and b one day before today's noon in DCIM/Camera, and c at
 * noon in Pictures/Shots. Each pixel's colour encodes its position, so any pixel of a cut or crop
 * can be traced back to its place in the photo. Each flow builds the next activity from the intent
 * the previous one started, and reads static fields such as MainActivity.croppedBitmap,
 * StartActivity.Type and the AdManager ids.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idleUntil;
import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.DateSection;
import app.ads.FolderItem;
import app.ads.PhotoItem;

import com.anythink.nativead.api.ATNative;
import com.gomsang.drawcropandroid.library.DrawCropView;

import host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryFlowTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;
    private long today;
    private File camera;
    private File shots;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Offline, so no ad slots or ad requests mix into the lists.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        shots = new File(Environment.getExternalStorageDirectory(), "Pictures/Shots");
        // Noon today, so the hours around it stay on the same day whenever the test runs.
        Calendar noon = Calendar.getInstance();
        // Only the hour is set, so minutes, seconds and milliseconds stay those of the current
        // time. today is therefore between 12:00 and 13:00, and offsets of up to two hours back
        // stay on the same day.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        today = noon.getTimeInMillis();
        photo(new File(camera, "a.png"), today - HOUR);
        // Exactly 24 hours earlier, so yesterday.
        photo(new File(camera, "b.png"), today - 24 * HOUR);
        photo(new File(shots, "c.png"), today);
        // A static field, cleared so later null checks see only this test's result.
        MainActivity.croppedBitmap = null;
    }

    // A 160x100 photo whose colour tells each pixel's place: red x, green 2y.
    private static File photo(File file, long time) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 100; y++) {
                // Red runs 0..159 and green 0..198, so every pixel is distinct and in range. Pixel
                // (40, 30) is rgb(40, 60, 128).
                bitmap.setPixel(x, y, Color.rgb(x, 2 * y, 128));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sets the file time each test chose for the photo.
        file.setLastModified(time);
        return file;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // Where a photo pixel lands in a view that fits the photo and centres it.
    private static float[] onView(View view, Bitmap photo, float x, float y) {
        // The photo is fitted into the view and centred. In a 320x400 view the scale is min(2, 4)
        // = 2, so photo pixel (20, 10) lands at x (320 - 320) / 2 + 40 = 40 and y (400 - 200) / 2
        // + 20 = 120.
        float scale = Math.min(view.getWidth() / (float) photo.getWidth(), view.getHeight() / (float) photo.getHeight());
        return new float[]{(view.getWidth() - photo.getWidth() * scale) / 2 + x * scale,
                (view.getHeight() - photo.getHeight() * scale) / 2 + y * scale};
    }

    // The result pixel is the photo's own pixel near the given place.
    private static void assertPhotoPixel(Bitmap photo, int pixel, int x, int y) {
        boolean found = false;
        // The search covers a 5x5 window around (x, y) and compares exactly, since PNG is
        // lossless. x and y must be at least 2 from the edges.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                found |= photo.getPixel(x + dx, y + dy) == pixel;
            }
        }
        assertTrue("pixel " + Integer.toHexString(pixel) + " near " + x + "," + y, found);
    }

    @Test
    public void categoryGalleryAndFreeHandCutOutReachSuitCategories() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.man).performClick();
        assertEquals("men", StartActivity.Type);
        // The first click asks for read permission instead of opening the gallery.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        // The system's permission dialog opens, not the gallery.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(start).getAction());
        // Once the permission is granted and the result delivered, a second click opens the
        // gallery.
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        start.findViewById(R.id.man).performClick();
        Intent toGallery = nextStarted(start);
        assertEquals(GalleryNewActivity.class.getName(), toGallery.getComponent().getClassName());

        GalleryNewActivity gallery = Robolectric.buildActivity(GalleryNewActivity.class, toGallery).setup().get();
        // Offline the list is All Images at 0, Shots at 1 and Camera at 2, as foldersList shows.
        idleUntil(() -> gallery.folderList.findViewHolderForAdapterPosition(2) != null);
        RecyclerView.ViewHolder cameraRow = gallery.folderList.findViewHolderForAdapterPosition(2);
        assertEquals("Camera", ((TextView) cameraRow.itemView.findViewById(R.id.tvname)).getText().toString());
        assertEquals("2 Images", ((TextView) cameraRow.itemView.findViewById(R.id.tvpics)).getText().toString());
        ImageView cover = cameraRow.itemView.findViewById(R.id.thumbnail);
        idleUntil(() -> cover.getDrawable() != null);
        // The cover must have loaded before the row is opened.
        cameraRow.itemView.performClick();
        idleUntil(() -> gallery.photoList.getVisibility() == View.VISIBLE && gallery.photoList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Camera", gallery.titleView.getText().toString());
        assertEquals(2, gallery.photos.size());
        gallery.photoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toCutOut = nextStarted(gallery);
        String path = toCutOut.getStringExtra("ImagePath");
        // The first item is a.png, the newer of Camera's two photos.
        assertEquals(new File(camera, "a.png").getAbsolutePath(), path);
        // Back from the photo list shows the folder list again.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, gallery.folderList.getVisibility());

        MainActivity cutOut = Robolectric.buildActivity(MainActivity.class, toCutOut).setup().get();
        DrawCropView drawCropView = cutOut.findViewById(R.id.drawCropView);
        idleUntil(() -> drawCropView.getWidth() > 0);
        Bitmap photo = BitmapFactory.decodeFile(path);
        // A right triangle over the photo's left part: (20,10), (100,10), (20,90).
        float[] a = onView(drawCropView, photo, 20, 10);
        float[] b = onView(drawCropView, photo, 100, 10);
        float[] c = onView(drawCropView, photo, 20, 90);
        // A tap and a straight stroke enclose nothing: no cut-out, the user stays to draw again.
        touch(drawCropView, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(drawCropView, MotionEvent.ACTION_UP, a[0], a[1]);
        touch(drawCropView, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(drawCropView, MotionEvent.ACTION_MOVE, b[0], b[1]);
        touch(drawCropView, MotionEvent.ACTION_UP, a[0], a[1]);
        assertNull(MainActivity.croppedBitmap);
        assertNull(nextStarted(cutOut));
        touch(drawCropView, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(drawCropView, MotionEvent.ACTION_MOVE, b[0], b[1]);
        touch(drawCropView, MotionEvent.ACTION_MOVE, c[0], c[1]);
        // Ends one pixel from the start, which closes the triangle.
        touch(drawCropView, MotionEvent.ACTION_UP, a[0] + 1, a[1] + 1);

        Bitmap cut = MainActivity.croppedBitmap;
        // The cut is the triangle's bounding box, x 20..100 and y 10..90, so about 80x80 within 2
        // pixels.
        assertTrue(Math.abs(cut.getWidth() - 80) <= 2 && Math.abs(cut.getHeight() - 80) <= 2);
        // Near the bounding box's bottom-right corner lies beyond the hypotenuse, outside the
        // triangle, so it is transparent.
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() - 5, cut.getHeight() - 5)));
        assertEquals(255, Color.alpha(cut.getPixel(20, 20)));
        // The cut starts at photo (20, 10), so cut pixel (20, 20) comes from photo (40, 30).
        assertPhotoPixel(photo, cut.getPixel(20, 20), 40, 30);
        assertEquals(SuitCatActivity.class.getName(), nextStarted(cutOut).getComponent().getClassName());
    }

    @Test
    public void cutOutDoneOpensRectangleCropThatReachesSuitCategories() throws Exception {
        String path = new File(camera, "a.png").getAbsolutePath();
        MainActivity cutOut = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ImagePath", path)).setup().get();
        // Done without drawing opens the rectangle crop on the same path.
        cutOut.findViewById(R.id.imgDone).performClick();
        Intent toCrop = nextStarted(cutOut);
        assertEquals(path, toCrop.getStringExtra("path"));

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        idleUntil(() -> crop.cropImage.getWidth() > 0);
        crop.findViewById(R.id.imgDone).performClick();
        // Done before any drag only shows this toast.
        assertEquals("Drag over the photo to choose an area", ShadowToast.getTextOfLatestToast());
        Bitmap photo = BitmapFactory.decodeFile(path);
        // A drag from photo (30, 20) to (110, 70).
        float[] from = onView(crop.cropImage, photo, 30, 20);
        float[] to = onView(crop.cropImage, photo, 110, 70);
        touch(crop.cropImage, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(crop.cropImage, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(crop.cropImage, MotionEvent.ACTION_UP, to[0], to[1]);
        crop.findViewById(R.id.imgDone).performClick();

        Bitmap result = MainActivity.croppedBitmap;
        // 110 - 30 by 70 - 20 gives about 80x50.
        assertTrue(Math.abs(result.getWidth() - 80) <= 2 && Math.abs(result.getHeight() - 50) <= 2);
        assertPhotoPixel(photo, result.getPixel(0, 0), 30, 20);
        // The end is exclusive, so the result's last pixel comes from near (109, 69).
        assertPhotoPixel(photo, result.getPixel(result.getWidth() - 1, result.getHeight() - 1), 109, 69);
        assertEquals(SuitCatActivity.class.getName(), nextStarted(crop).getComponent().getClassName());
    }

    @Test
    public void foldersListAllImagesFirstThenBucketsByNewestWithCountsAndCovers() {
        // Called directly on the test thread, without the activity.
        List<Object> folders = GalleryNewActivity.queryFolders(RuntimeEnvironment.getApplication());
        assertEquals(3, folders.size());
        FolderItem all = (FolderItem) folders.get(0);
        FolderItem first = (FolderItem) folders.get(1);
        FolderItem second = (FolderItem) folders.get(2);
        assertEquals("All Images", all.getBucketName());
        assertEquals(3, all.getImageCount());
        // c at noon is the newest photo, so it is the cover for All Images and puts Shots first.
        assertEquals(new File(shots, "c.png").getAbsolutePath(), all.getCoverPath());
        assertEquals("Shots", first.getBucketName());
        assertEquals(1, first.getImageCount());
        // Camera's cover is a, which is newer than b.
        assertEquals(new File(camera, "a.png").getAbsolutePath(), second.getCoverPath());
    }

    @Test
    public void photosGroupUnderTodayYesterdayOrTheDate() throws Exception {
        Calendar old = Calendar.getInstance();
        old.set(2024, Calendar.MARCH, 5, 12, 0);
        // d is dated 5 March 2024 at 12:00.
        photo(new File(camera, "d.png"), old.getTimeInMillis());
        photo(new File(camera, "e.png"), today - 2 * HOUR);
        GalleryNewActivity gallery = Robolectric.buildActivity(GalleryNewActivity.class).setup().get();
        // The inner task needs the outer gallery instance. doInBackground runs here on the test
        // thread.
        GalleryNewActivity.ImageLoadTask task = gallery.new ImageLoadTask(gallery.getContentResolver(), gallery);
        // Camera is still at index 2, since Shots' newest photo at noon is newer than a.
        gallery.selectedBucketId = ((FolderItem) GalleryNewActivity.queryFolders(gallery).get(2)).getBucketId();
        task.doInBackground();

        List<String> kinds = new ArrayList<>();
        for (Object row : task.rows) {
            kinds.add(row instanceof DateSection ? "date" : row instanceof PhotoItem ? "photo" : "?");
        }
        // Today's a and e, yesterday's b, then d on its own day; headers only where the day changes.
        assertEquals(List.of("date", "photo", "photo", "date", "photo", "date", "photo"), kinds);
        assertEquals(4, task.photos.size());
        assertEquals("Today", task.formatSectionTitle(today - 2 * HOUR));
        assertEquals("Yesterday", task.formatSectionTitle(today - 24 * HOUR));
        // Month name, two-digit day, year.
        assertEquals("March 05 2024", task.formatSectionTitle(old.getTimeInMillis()));
    }

    // Online, with three more photos in Camera.
    private void onlineWithMorePhotos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Connected Wi-Fi so the gallery requests ads. Camera now holds 5 photos and All Images 6.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (int i = 0; i < 3; i++) {
            photo(new File(camera, "more" + i + ".png"), today - 2 * HOUR);
        }
    }

    @Test
    public void onlineAnAdSlotOpensTheFolderListAndFollowsTheFirstPhotoRow() throws Exception {
        onlineWithMorePhotos();
        AdManager.admobNativeBigId = "native-big";
        try {
            GalleryNewActivity gallery = Robolectric.buildActivity(GalleryNewActivity.class).setup().get();
            // With the native id set, an ad takes folder position 0 and All Images moves to 1.
            idleUntil(() -> gallery.folders.get(0) instanceof com.google.android.gms.ads.nativead.NativeAd);
            assertEquals("All Images", ((FolderItem) gallery.folders.get(1)).getBucketName());
            // Ad 0, All Images 1, Shots 2, so Camera is at 3.
            gallery.folderList.findViewHolderForAdapterPosition(3).itemView.performClick();
            // Camera's five photos plus an ad at index 3 give six entries.
            idleUntil(() -> gallery.photos.size() == 6 && gallery.photos.get(3) instanceof com.google.android.gms.ads.nativead.NativeAd);
            for (int i : new int[]{0, 1, 2, 4, 5}) {
                assertTrue(gallery.photos.get(i) instanceof PhotoItem);
            }
        } finally {
            // Reset in finally so a failing test does not leave the static id set for later tests.
            AdManager.admobNativeBigId = "";
        }
    }

    @Test
    public void topOnRowsHoldOneAdViewAndASecondFolderKeepsItsPhotos() throws Exception {
        onlineWithMorePhotos();
        AdManager.topOnNativeBigId = "topon-big";
        try {
            GalleryNewActivity gallery = Robolectric.buildActivity(GalleryNewActivity.class).setup().get();
            // Camera (5 photos), then All Images (6): each list gets its slot at 3 and keeps every photo.
            int[][] runs = {{3, 5}, {1, 6}};
            for (int[] run : runs) {
                // run[0] is the folder's position and run[1] is its photo count.
                idleUntil(() -> gallery.folders.get(0) instanceof ATNative && gallery.folderList.findViewHolderForAdapterPosition(run[0]) != null);
                // The ad row at position 0 must hold exactly one view, also after coming back from
                // a folder.
                assertEquals(1, ((ViewGroup) gallery.folderList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topon_ad)).getChildCount());
                gallery.folderList.findViewHolderForAdapterPosition(run[0]).itemView.performClick();
                idleUntil(() -> gallery.photoList.getVisibility() == View.VISIBLE && gallery.photos.get(3) instanceof ATNative
                        && gallery.photoList.findViewHolderForAdapterPosition(3) != null);
                // Every photo is still there, plus one ad slot.
                assertEquals(run[1] + 1, gallery.photos.size());
                assertEquals(1, ((ViewGroup) gallery.photoList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.native_ad_container)).getChildCount());
                // Back to the folder list for the next run.
                gallery.onBackPressed();
            }
        } finally {
            AdManager.topOnNativeBigId = "";
        }
    }

    @Test
    public void permissionResultToastsAndDenialOpensTheAppSettings() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // An interrupted request delivers empty arrays and changes nothing.
        start.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertNull(nextStarted(start));
        start.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(start));

        start.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // A denial opens this app's details page in the system settings.
        Intent settings = nextStarted(start);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + start.getPackageName(), settings.getDataString());
    }
}
