/*
 * These tests walk the suit editor. A category list and a suit list come from the server, and a
 * suit frame is downloaded into files/Frame. FlipActivity has two layers, the frame photo and the
 * cut-out. EraseActivity and BackgroundActivity pass their results back to it through static
 * bitmaps, and a save writes files/Edit/Photo_Next_Bit.png. setUp starts a server for every test,
 * resets StartActivity.Type and FlipActivity.savedBitmap, and installs a two-colour cut-out as
 * MainActivity.croppedBitmap. Pixel checks map bitmap points through the view matrices into the
 * saved PNG and compare them with a small tolerance.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idle;
import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idleUntil;
import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ads.AdManager;
import app.ads.SuitData;
import host.ContentServer;

/** Jobs 10 to 14: suit categories, suits and frame download, flip, erase and background screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitFlowTest {
    /**
     * Two opaque colours, one per half of the cut-out, so a horizontal flip swaps which side each
     * colour is on.
     */
    private static final int YELLOW = 0xFFFFEB3B, PINK = 0xFFE91E63;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer();
        server.start();
        server.pointAdManager();
        StartActivity.Type = "men";
        // Cleared so a background saved in one test cannot leak into the next.
        FlipActivity.savedBitmap = null;
        // The cut-out: left half yellow, right half pink, the shape of a frame.
        Bitmap cut = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        cut.eraseColor(PINK);
        // Columns 0 to 59 are yellow and columns 60 to 119 stay pink.
        for (int y = 0; y < 160; y++) for (int x = 0; x < 60; x++) cut.setPixel(x, y, YELLOW);
        MainActivity.croppedBitmap = cut;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void runFromCategoriesToSavedPicture() throws Exception {
        SuitCatActivity cats = Robolectric.buildActivity(SuitCatActivity.class).setup().get();
        // Position 1, because position 0 holds the ad slot, as categoriesOfTheChosenTypeWithAdSlot
        // shows.
        idleUntil(() -> holder(cats.recyclerView, 1) != null);
        holder(cats.recyclerView, 1).itemView.performClick();
        Intent suitsIntent = shadowOf(cats).getNextStartedActivity();
        assertEquals("1", suitsIntent.getStringExtra("Cat_id"));

        SuitActivity suits = Robolectric.buildActivity(SuitActivity.class, suitsIntent).setup().get();
        // The adapter only exists once the suit list has loaded.
        idleUntil(() -> suits.adapter != null && holder(suits.recyclerView, 1) != null);
        SuitData suit = (SuitData) suits.postList.get(1);
        View row = holder(suits.recyclerView, 1).itemView;
        View overlay = row.findViewById(R.id.downloadView);
        // The first click downloads the frame. The overlay is shown at once and hidden when the
        // download ends, with the text at "100%".
        row.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idleUntil(() -> overlay.getVisibility() == View.GONE);
        assertEquals("100%", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        // The file name is whatever follows the last '/'. For example ".../suit_img/a.png" gives
        // "a.png".
        String name = suit.frameUrl.substring(suit.frameUrl.lastIndexOf('/') + 1);
        File frame = new File(suits.getFilesDir(), "Frame/" + name);
        // The downloaded frame must match the server's stub file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/host/data/suit_img/" + name).toPath()),
                Files.readAllBytes(frame.toPath()));
        // The frame is on disk now, so a second click opens FlipActivity with its path.
        row.performClick();
        Intent flipIntent = shadowOf(suits).getNextStartedActivity();
        assertEquals(frame.getPath(), new File(flipIntent.getStringExtra("path")).getPath());

        ActivityController<FlipActivity> flipCtl = Robolectric.buildActivity(FlipActivity.class, flipIntent).setup();
        FlipActivity flip = flipCtl.get();
        // Erase a stroke across the top of the face area.
        flip.eraseButton.performClick();
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class, shadowOf(flip).getNextStartedActivity()).setup().get();
        // Bitmap points (55,34) and (75,34) are turned into view coordinates, so the stroke lands
        // on those pixels of the cut-out.
        float[] from = toView(erase.eraseImageView, 55, 34), to = toView(erase.eraseImageView, 75, 34);
        touch(erase.eraseImageView, MotionEvent.ACTION_DOWN, from);
        touch(erase.eraseImageView, MotionEvent.ACTION_MOVE, to);
        touch(erase.eraseImageView, MotionEvent.ACTION_UP, to);
        erase.findViewById(R.id.iv_done).performClick();
        assertTrue(erase.isFinishing());
        // Pause and resume let FlipActivity pick up the erased cut-out. The saved-picture checks
        // depend on it.
        flipCtl.pause().resume();

        flip.backgroundButton.performClick();
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, shadowOf(flip).getNextStartedActivity()).setup().get();
        ((LinearLayout) background.findViewById(R.id.background_list)).getChildAt(0).performClick();
        assertTrue(background.isFinishing());
        flipCtl.pause().resume();
        // The background colour is sampled after the choice, to be compared with the saved picture
        // later.
        int backColor = FlipActivity.savedBitmap.getPixel(10, 10);

        // Choose the cut-out layer, flip it and drag it a little.
        flip.bottomRadio.performClick();
        flip.flipSourceButton.performClick();
        touch(flip.sourceImageView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(flip.sourceImageView, MotionEvent.ACTION_MOVE, 104, 102);
        touch(flip.sourceImageView, MotionEvent.ACTION_UP, 104, 102);
        // A 4-pixel drag on the chosen layer becomes a translation of exactly 4.
        assertEquals(4f, flip.sourceImageView.getTranslationX(), 0.01f);
        idle(50);

        // Saving runs in the background, so the test waits for the intent to EditActivity.
        flip.saveCard.performClick();
        Intent[] edit = new Intent[1];
        idleUntil(() -> (edit[0] = shadowOf(flip).getNextStartedActivity()) != null);
        assertEquals(EditActivity.class.getName(), edit[0].getComponent().getClassName());
        String saved = edit[0].getStringExtra("path");
        assertEquals(new File(flip.getFilesDir(), "Edit/Photo_Next_Bit.png").getPath(), new File(saved).getPath());
        Bitmap png = BitmapFactory.decodeFile(saved);
        // The frame's own pixel at (60,130) must show up where the photo layer places that point.
        int frameColor = BitmapFactory.decodeFile(frame.getPath()).getPixel(60, 130);
        assertColor(frameColor, at(png, flip.photoImageView, 60, 130));
        // Through the face area: the flipped cut-out (pink now left, yellow right) and the erased
        // stroke showing the background.
        assertColor(PINK, at(png, flip.sourceImageView, 42, 58));
        assertColor(YELLOW, at(png, flip.sourceImageView, 66, 58));
        // A horizontal flip of the 120-pixel-wide bitmap sends column 55 back to about column 64.
        // That lies inside the erased stroke from 55 to 75, so the background shows through there.
        assertColor(backColor, at(png, flip.sourceImageView, 55, 34));
        // The corner at (2,2) lies outside both layers and shows only the background.
        assertColor(backColor, png.getPixel(2, 2));
    }

    @Test
    public void categoriesOfTheChosenTypeWithAdSlot() throws Exception {
        StartActivity.Type = "army";
        SuitCatActivity cats = Robolectric.buildActivity(SuitCatActivity.class).setup().get();
        idleUntil(() -> holder(cats.recyclerView, 1) != null
                && ((ImageView) holder(cats.recyclerView, 1).itemView.findViewById(R.id.ivThumbnail)).getDrawable() != null);
        // Army has one category: the ad slot at the top, then the category.
        assertEquals(2, cats.items.size());
        // Item 0 is the Integer 0 that marks the ad slot.
        assertEquals(0, cats.items.get(0));
        assertEquals("1", ((SuitData) cats.items.get(1)).id);
        // The loader is hidden once the list is filled.
        assertEquals(View.GONE, cats.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void suitsInTwoColumnsUnderAFullWidthAdWithItsMedia() throws Exception {
        // A native-ad id makes row 0 a Google native ad. The finally block clears it for other
        // tests.
        AdManager.admobNativeBigId = "native-big";
        try {
            SuitActivity suits = Robolectric.buildActivity(SuitActivity.class,
                    new Intent().putExtra("Cat_id", "1")).setup().get();
            idleUntil(() -> suits.adapter != null && holder(suits.recyclerView, 2) != null
                    && holder(suits.recyclerView, 0).getItemViewType() == SuitAdapter.ITEM_VIEW_TYPE_GOOGLE_NATIVE_AD);
            GridLayoutManager grid = (GridLayoutManager) suits.recyclerView.getLayoutManager();
            // postList holds the ad row at 0 and the suits after it. The ad spans both columns,
            // while each suit takes one.
            assertEquals(4, suits.postList.size());
            assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
            assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
            // The ad view's MediaView must have received the ad's media content.
            assertNotNull(((MediaView) holder(suits.recyclerView, 0).itemView.findViewById(R.id.ad_media)).getMediaContent());
        } finally {
            AdManager.admobNativeBigId = "";
        }
    }

    @Test
    public void failedLoadsHideTheirProgressWithAMessage() throws Exception {
        // A server error, then a reply that is no JSON.
        for (String path : new String[]{"/missing", "/suit_img/cat1.png"}) {
            AdManager.policeSuitUrl = server.base() + path;
            int toasts = ShadowToast.shownToastCount();
            SuitCatActivity cats = Robolectric.buildActivity(SuitCatActivity.class).setup().get();
            SuitActivity suits = Robolectric.buildActivity(SuitActivity.class, new Intent().putExtra("Cat_id", "1")).setup().get();
            idleUntil(() -> cats.progressBar.getVisibility() == View.GONE && suits.progressBar.getVisibility() == View.GONE);
            // Each of the two screens shows one toast, so the count rises by two.
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            assertEquals("Could not load the suits", ShadowToast.getTextOfLatestToast());
        }
        // A frame that the server does not have.
        server.pointAdManager();
        SuitActivity suits = Robolectric.buildActivity(SuitActivity.class, new Intent().putExtra("Cat_id", "1")).setup().get();
        idleUntil(() -> suits.adapter != null && holder(suits.recyclerView, 1) != null);
        ((SuitData) suits.postList.get(1)).frameUrl = server.base() + "/suit_img/gone.png";
        View overlay = holder(suits.recyclerView, 1).itemView.findViewById(R.id.downloadView);
        holder(suits.recyclerView, 1).itemView.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idleUntil(() -> overlay.getVisibility() == View.GONE);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLayerMovesAndScales() throws Exception {
        FlipActivity flip = Robolectric.buildActivity(FlipActivity.class).setup().get();
        // Dragging the cut-out does not move it while the other layer is chosen.
        touch(flip.sourceImageView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(flip.sourceImageView, MotionEvent.ACTION_MOVE, 60, 50);
        assertEquals(0f, flip.sourceImageView.getTranslationX(), 0.01f);
        touch(flip.photoImageView, MotionEvent.ACTION_DOWN, 50, 50);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action bits. Fingers at x 50
        // and 70 are 20 px apart.
        touch(flip.photoImageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 70, 50);
        // The fingers are now 40 px apart, and 40 / 20 gives a scale of 2. The midpoint stays at
        // 60 both times, so the translation stays 0.
        touch(flip.photoImageView, MotionEvent.ACTION_MOVE, 40, 50, 80, 50);
        assertEquals(2f, flip.photoImageView.getScaleX(), 0.01f);
        assertEquals(0f, flip.photoImageView.getTranslationX(), 0.01f);

        flip.flipSourceButton.performClick();
        // Pixel (10,10) was yellow before the flip and is pink after it.
        Bitmap shown = ((BitmapDrawable) flip.sourceImageView.getDrawable()).getBitmap();
        assertColor(PINK, shown.getPixel(10, 10));
        // no photo was passed: its flip does nothing
        flip.flipPhotoButton.performClick();
        assertNull(((BitmapDrawable) flip.photoImageView.getDrawable()).getBitmap());
    }

    @Test
    public void eraseBackKeepsCutOut() {
        // EraseActivity edits FlipActivity.sourceBitmap, so the cut-out is placed there.
        FlipActivity.sourceBitmap = MainActivity.croppedBitmap;
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        // A tap with no move at bitmap point (30,80) must leave that pixel transparent.
        float[] p = toView(erase.eraseImageView, 30, 80);
        touch(erase.eraseImageView, MotionEvent.ACTION_DOWN, p);
        touch(erase.eraseImageView, MotionEvent.ACTION_UP, p);
        assertEquals(0, Color.alpha(erase.erasedBitmap.getPixel(30, 80)));
        erase.findViewById(R.id.iv_back).performClick();
        assertTrue(erase.isFinishing());
        // Back throws the erase away, so the source still shows yellow at (30,80).
        assertColor(YELLOW, FlipActivity.sourceBitmap.getPixel(30, 80));
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Returns null while that position is not laid out, which the idleUntil waits rely on.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static float[] toView(ImageView view, float x, float y) {
        float[] p = {x, y};
        // The image matrix maps bitmap pixels to the view's content coordinates.
        view.getImageMatrix().mapPoints(p);
        return p;
    }

    // The pixel of the saved work area that shows the point x, y of the view's bitmap.
    private static int at(Bitmap saved, ImageView view, float x, float y) {
        float[] p = toView(view, x, y);
        // The view's own matrix then applies its translation, scale and flip. Adding left and top
        // gives the parent's coordinates, which match the saved PNG of the work area.
        view.getMatrix().mapPoints(p);
        return saved.getPixel(Math.round(view.getLeft() + p[0]), Math.round(view.getTop() + p[1]));
    }

    private static void assertColor(int expected, int actual) {
        // Shifts 0, 8, 16 and 24 compare the four 8-bit channels. Each may differ by up to 12 to
        // allow for scaling and compression.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(String.format("expected %08x, got %08x", expected, actual),
                    Math.abs((expected >>> shift & 0xff) - (actual >>> shift & 0xff)) <= 12);
        }
    }
}
