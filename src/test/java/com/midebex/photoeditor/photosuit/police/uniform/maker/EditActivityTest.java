/*
 * Robolectric tests of the photo editor with native graphics, so drawn pixels can be read back and
 * compared. Each test writes a 200x300 grey PNG to the cache, opens EditActivity on its path, and
 * drives the text, sticker, filter, colour-picker and save tools by clicking view ids and sending
 * touch events. The checks cover sticker order and selection, text paint and label properties, and
 * rendered or saved pixels. EditActivity's static sticker view and tool lists, and AdManager's
 * static fields, are read or reset directly, so every test relies on setUp building a fresh
 * activity first. Sticker downloads come from a ContentServer that is started per test and stopped
 * afterwards.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idle;
import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.idleUntil;
import static com.midebex.photoeditor.photosuit.police.uniform.maker.AppStartTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.ads.DrawableItem;

import colorpicker.ColorWheelView;
import common.Sticker;
import common.TextSticker;

import host.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    // The photo from the flip screen: 200x300, plain grey.
    private static final int GREY = Color.rgb(128, 128, 128);
    /**
     * Started in setUp and stopped in tearDown. Some tests stop it early to test offline
     * behaviour.
     */
    private ContentServer server;
    /**
     * The activity under test. originalFilterShowsTheUntintedPhoto replaces it with a second
     * activity.
     */
    private EditActivity activity;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Offline for the ad code; the content server is still reached.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server = new ContentServer();
        server.start();
        server.pointAdManager();
        // These tool lists are static, so they are cleared before each activity is built.
        EditActivity.toolIcons = null;
        EditActivity.toolLabels = null;
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREY);
        File file = new File(context.getCacheDir(), "flip.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so every pixel decodes back as exactly GREY.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, EditActivity.class).putExtra("path", file.getPath());
        // setup() takes the activity through create, start, resume and visible. The 2100 ms idle
        // then runs the delayed main-thread work posted during start before a test acts.
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle(2100);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(int id) {
        // Each click is followed by 200 ms of looper time so posted UI work has run before the
        // next step.
        activity.findViewById(id).performClick();
        idle(200);
    }

    private static void clickItem(RecyclerView list, int position) {
        // A RecyclerView only has holders for laid-out positions, so the list is scrolled first.
        // Without that, findViewHolderForAdapterPosition gives null for an item off screen.
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    private static Bitmap render(View view) {
        // Draws the view into a bitmap of its own size. Under native graphics these are real
        // pixels.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private static boolean near(int a, int b, int tolerance) {
        // Only red, green and blue are compared, each within the tolerance. Alpha is ignored.
        return Math.abs(Color.red(a) - Color.red(b)) <= tolerance && Math.abs(Color.green(a) - Color.green(b)) <= tolerance
                && Math.abs(Color.blue(a) - Color.blue(b)) <= tolerance;
    }

    private static int count(Bitmap b, RectF r, int color, int tolerance) {
        int n = 0;
        // Left and top are clamped at 0 and cut to int, while right and bottom are exclusive float
        // bounds clamped to the bitmap. For a left edge of 10.5 and a right edge of 12.2, x runs
        // 10, 11, 12.
        for (int x = (int) Math.max(0, r.left); x < Math.min(b.getWidth(), r.right); x++) {
            for (int y = (int) Math.max(0, r.top); y < Math.min(b.getHeight(), r.bottom); y++) {
                if (near(b.getPixel(x, y), color, tolerance)) n++;
            }
        }
        return n;
    }

    // The filter's colour laid over the grey, as strong as its alpha.
    private static int tinted(int tint) {
        float a = Color.alpha(tint) / 255f;
        // Each channel is blended with 128 by alpha. For a tint with alpha 128 and red 255, a is
        // about 0.502 and red is round(63.75 + 128.0) = 192.
        return Color.rgb(Math.round(128 * (1 - a) + Color.red(tint) * a), Math.round(128 * (1 - a) + Color.green(tint) * a),
                Math.round(128 * (1 - a) + Color.blue(tint) * a));
    }

    // The text tool: type a text and take it.
    private TextSticker addText(String text) {
        click(R.id.button_text);
        assertEquals(View.VISIBLE, activity.textEditPanel.getVisibility());
        activity.textInput.setText(text);
        click(R.id.backDone);
        // After done, the current sticker is the text just added, as long as the input was not
        // blank.
        return activity.currentSticker;
    }

    private Sticker addDownloadedSticker() throws InterruptedException {
        click(R.id.button_sticker);
        assertEquals(View.VISIBLE, activity.overlayPanel.getVisibility());
        // The grid's adapter is set only once its thumbnails are in, so the test waits for it.
        idleUntil(() -> activity.stickerGrid.getAdapter() != null);
        // The count before the tap shows when the asynchronous add has happened. The new sticker
        // sits at that index, at the end of the list.
        int before = EditActivity.stickerView.getStickers().size();
        clickItem(activity.stickerGrid, 0);
        idleUntil(() -> EditActivity.stickerView.getStickers().size() > before);
        return EditActivity.stickerView.getStickers().get(before);
    }

    // Drags the sticker under (x, y) by dy.
    private static void drag(float x, float y, float dy) {
        // Down at the point, move by dy, up at the moved point. drag(100, 150, -100) takes a
        // sticker from the photo's middle up to y 50.
        touch(EditActivity.stickerView, MotionEvent.ACTION_DOWN, x, y);
        touch(EditActivity.stickerView, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(EditActivity.stickerView, MotionEvent.ACTION_UP, x, y + dy);
    }

    private AlertDialog pickColor(float fx, float fy) {
        // This is the dialog opened by the previous click. The 100 ms idle gives the wheel its
        // laid-out size before it is touched at fractions of its width and height, and the
        // positive button then confirms the pick.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(100);
        ColorWheelView wheel = find(dialog.getWindow().getDecorView(), ColorWheelView.class);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() * fx, wheel.getHeight() * fy);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        return dialog;
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first search in child index order. It returns the view itself if it matches,
        // otherwise the first match below it, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void fullEditSavesFilteredPhotoWithStyledTextAndSticker() throws Exception {
        TextSticker text = addText("POLICE");
        // Moves the text from the middle to y 50 so the sticker added later in the middle does not
        // cover it.
        drag(100, 150, -100);
        // style: font, fill colour, gradient, label, border, shadow
        click(R.id.btn_text);
        click(R.id.layerButton);
        clickItem(activity.findViewById(R.id.rvFont), 1);
        click(R.id.btn_color_icon);
        RecyclerView colours = activity.findViewById(R.id.rv_colorlist);
        clickItem(colours, 10);
        click(R.id.btn_gradiant);
        clickItem(colours, 0);
        click(R.id.btn_label);
        click(R.id.btn_color);
        clickItem(colours, 4);
        click(R.id.btn_border);
        ((SeekBar) activity.findViewById(R.id.seek_bar)).setProgress(500);
        click(R.id.btn_text);
        ((SeekBar) activity.findViewById(R.id.offsetX)).setProgress(6);
        // the picker gives the fill its colour
        click(R.id.btn_color_icon);
        click(R.id.btn_fill);
        click(R.id.img_selected_color);
        pickColor(0.5f, 0.95f);
        // The colour is read back from the paint, so the assertions use whatever the wheel touch
        // produced.
        int picked = text.getTextPaint().getColor();
        click(R.id.closeTextBtn);
        idle(200);

        Sticker sticker = addDownloadedSticker();
        String name = activity.stickerThumbs.get(0);
        // The cached file is named after the last path segment of the thumbnail entry and stored
        // under the files dir in Sticker.
        Bitmap cached = BitmapFactory.decodeFile(activity.getFilesDir() + "/Sticker/" + name.substring(name.lastIndexOf('/') + 1));
        int stickerColour = cached.getPixel(cached.getWidth() / 2, cached.getHeight() / 2);

        click(R.id.button_filter);
        idleUntil(() -> activity.filterRecycler.getAdapter() != null);
        clickItem(activity.filterRecycler, 3);
        // The filter counts as applied once the loading dialog exists and has closed.
        idleUntil(() -> EditActivity.getLoadingDialog(activity) != null && !EditActivity.getLoadingDialog(activity).isShowing());

        activity.saveButton.performClick();
        idle(500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("imagepath"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.app_name)), saved.getParentFile());
        // Photo_, then four digits, an underscore, six digits, and .jpg.
        assertTrue(saved.getName().matches("Photo_\\d{4}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, jpeg.getWidth());
        assertEquals(300, jpeg.getHeight());
        // the filtered photo, the sticker in the middle, the text above it: its label and its picked colour
        int look3 = activity.getResources().getColor(R.color.c_look_3);
        // Pixel (10, 290) lies away from the text and the sticker, so only the filter tint shows.
        // A tolerance of 6 allows for JPEG loss.
        assertTrue(near(jpeg.getPixel(10, 290), tinted(look3), 6));
        assertTrue(near(jpeg.getPixel(100, 150), stickerColour, 6));
        RectF textBox = text.getMappedBound();
        // Six pixels inside the text box's top-left corner the label shows, not the fill. A wider
        // tolerance of 24 allows for JPEG edges.
        assertTrue(near(jpeg.getPixel((int) textBox.left + 6, (int) textBox.top + 6), Color.BLACK, 24));
        // More than 30 pixels close to the picked colour inside the box show that the text fill
        // reached the saved file.
        assertTrue(count(jpeg, textBox, picked, 40) > 30);
        // The sticker is at index 1 because the text was added first, at 0.
        assertSame(sticker, EditActivity.stickerView.getStickers().get(1));
    }

    @Test
    public void textIsAddedDrawnAndEditedInPlace() {
        TextSticker text = addText("Hello");
        assertEquals("Hello", text.getText());
        assertEquals(View.VISIBLE, activity.textToolPanel.getVisibility());
        assertEquals(1, EditActivity.stickerView.getStickers().size());
        // black text in the middle of the photo
        RectF box = text.getMappedBound();
        // The centre is within 1 of x 100, the middle of the 200-wide photo.
        assertEquals(100, box.centerX(), 1);
        assertTrue(count(render(activity.canvasFrame), box, Color.BLACK, 10) > 50);
        // blank input adds nothing
        click(R.id.button_text);
        // Whitespace-only input counts as blank, so the sticker count stays at 1.
        activity.textInput.setText("  ");
        click(R.id.backDone);
        assertEquals(1, EditActivity.stickerView.getStickers().size());
        // edit: the same sticker takes the new text
        click(R.id.editTextBtn);
        // Edit opens the input already filled with the selected sticker's text.
        assertEquals("Hello", activity.textInput.getText().toString());
        activity.textInput.setText("Bye");
        click(R.id.backDone);
        assertEquals(1, EditActivity.stickerView.getStickers().size());
        assertEquals("Bye", text.getText());
        // Editing changes the existing object in place. It is still the same sticker and still
        // selected.
        assertSame(text, activity.currentSticker);
    }

    @Test
    public void touchSelectsDragsZoomsAndRotates() {
        TextSticker first = addText("One");
        drag(100, 150, -100);
        TextSticker second = addText("Two");
        StickerView1 view = EditActivity.stickerView;
        // a touch on the first selects it and brings it to the front
        touch(view, MotionEvent.ACTION_DOWN, 100, 50);
        touch(view, MotionEvent.ACTION_UP, 100, 50);
        assertSame(first, activity.currentSticker);
        // With two stickers, index 1 is the top, so selecting the first moves it there.
        assertSame(first, view.getStickers().get(1));
        assertEquals(50, first.getMappedBound().centerY(), 1);
        // two fingers apart twice as far and turned a quarter: twice the size, on its side
        RectF before = second.getMappedBound();
        touch(view, MotionEvent.ACTION_DOWN, 90, 150);
        // The pointer index shifted into the action bits makes this a second-pointer down. The
        // fingers at x 90 and x 110 are 20 apart.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 150, 110, 150);
        // At (100, 130) and (100, 170) the fingers are 40 apart and vertical: twice the distance
        // and a quarter turn. A box 60 wide and 20 high becomes 40 wide and 120 high.
        touch(view, MotionEvent.ACTION_MOVE, 100, 130, 100, 170);
        RectF after = second.getMappedBound();
        assertSame(second, activity.currentSticker);
        assertEquals(before.height() * 2, after.width(), 1);
        assertEquals(before.width() * 2, after.height(), 1);
        assertEquals(before.centerX(), after.centerX(), 1);
        // a touch beside every sticker selects none and moves nothing
        touch(view, MotionEvent.ACTION_DOWN, 5, 295);
        touch(view, MotionEvent.ACTION_MOVE, 50, 250);
        assertEquals(50, first.getMappedBound().centerY(), 1);
        assertEquals(before.centerY(), second.getMappedBound().centerY(), 1);
    }

    @Test
    public void stylesChangeTheTextPaintAndLabel() {
        TextSticker text = addText("Style");
        // effect texture, spacing
        click(R.id.btn_text);
        // Item 0 of the effect list gives the text paint a bitmap shader.
        clickItem(activity.findViewById(R.id.rv_tab_item_list), 0);
        assertTrue(text.getTextPaint().getShader() instanceof BitmapShader);
        ((SeekBar) activity.findViewById(R.id.shadow_opacity)).setProgress(10);
        // The bar with id shadow_opacity sets the letter spacing: progress 10 gives 2.
        assertEquals(2f, text.getTextPaint().getLetterSpacing(), 0);
        // label gradient behind the text, its corners by the radius bar
        click(R.id.btn_color_icon);
        click(R.id.btn_gradiant);
        click(R.id.btn_label);
        RecyclerView colours = activity.findViewById(R.id.rv_colorlist);
        clickItem(colours, 1);
        GradientDrawable label = (GradientDrawable) text.getDrawable();
        // Gradient list item 1 must start with #2193b0 as the label's first colour.
        assertEquals(Color.parseColor("#2193b0"), label.getColors()[0]);
        click(R.id.btn_text);
        ((SeekBar) activity.findViewById(R.id.radius)).setProgress(30);
        // The corner radius equals the radius bar's progress, 30.
        assertEquals(30, label.getCornerRadius(), 0);
        // shadow: offset and blur from the bars, colour from the picker
        ((SeekBar) activity.findViewById(R.id.offsetY)).setProgress(9);
        ((SeekBar) activity.findViewById(R.id.blur)).setProgress(5);
        // This row opens the colour picker for the shadow colour.
        activity.findViewById(R.id.colorSelectorLayout).performClick();
        idle(100);
        pickColor(0.95f, 0.5f);
        assertEquals(9, text.getTextPaint().getShadowLayerDy(), 0);
        assertEquals(5, text.getTextPaint().getShadowLayerRadius(), 0);
        assertEquals(activity.selectedColor, text.getTextPaint().getShadowLayerColor());
        // -1 is 0xFFFFFFFF, opaque white, so this checks that the pick at the wheel's right edge
        // set some other colour.
        assertTrue(activity.selectedColor != -1);
    }

    @Test
    public void labelTakesThePickedColour() {
        TextSticker text = addText("Pick");
        click(R.id.btn_color_icon);
        click(R.id.btn_label);
        click(R.id.img_selected_color);
        pickColor(0.5f, 0.05f);
        GradientDrawable label = (GradientDrawable) text.getDrawable();
        // With the label tab on, the picked colour goes to the label's first gradient colour and
        // the text stays black.
        assertEquals(activity.selectedColor, label.getColors()[0]);
        assertEquals(Color.BLACK, text.getTextPaint().getColor());
    }

    @Test
    public void stickerIsDownloadedOnceThenTakenFromTheCache() throws Exception {
        Sticker first = addDownloadedSticker();
        assertTrue(first instanceof DrawableItem);
        String name = activity.stickerThumbs.get(0);
        File cached = new File(activity.getFilesDir(), "Sticker/" + name.substring(name.lastIndexOf('/') + 1));
        assertTrue(cached.isFile());
        Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
        // The shown bitmap is as wide as 400 dp converted to pixels by AdManager.dpToPixels.
        assertEquals(AdManager.dpToPixels(400, activity), shown.getWidth());
        // drawn in the middle of the photo
        int colour = BitmapFactory.decodeFile(cached.getPath()).getPixel(32, 32);
        // The canvas centre (100, 150) must show the cached sticker's colour.
        assertTrue(near(render(activity.canvasFrame).getPixel(100, 150), colour, 2));
        // the server is gone: the second tap still adds it, from the file
        server.stop();
        int before = EditActivity.stickerView.getStickers().size();
        clickItem(activity.stickerGrid, 0);
        assertEquals(before + 1, EditActivity.stickerView.getStickers().size());
        // Started again before tearDown stops it.
        server.start();
    }

    @Test
    public void unreadableStickerIsNotAdded() throws Exception {
        click(R.id.button_sticker);
        idleUntil(() -> activity.stickerGrid.getAdapter() != null);
        String name = activity.stickerThumbs.get(0);
        File cached = new File(activity.getFilesDir(), "Sticker/" + name.substring(name.lastIndexOf('/') + 1));
        // a download that is no picture is told, dropped and not added
        File data = Files.createTempDirectory("broken").toFile();
        new File(data, name).getParentFile().mkdirs();
        Files.write(new File(data, name).toPath(), "not a picture".getBytes());
        ContentServer broken = new ContentServer(data);
        broken.start();
        String base = AdManager.stickerBaseUrl;
        // The base URL is swapped so the tap loads the entry from the broken server, and it is
        // restored further down.
        AdManager.stickerBaseUrl = broken.base();
        clickItem(activity.stickerGrid, 0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        broken.stop();
        assertEquals("Could not load the sticker", ShadowToast.getTextOfLatestToast());
        // A download that cannot be decoded leaves no cached file.
        assertFalse(cached.exists());
        assertEquals(0, EditActivity.stickerView.getStickers().size());
        // a cached file that cannot be read is downloaded again
        Files.write(cached.toPath(), "not a picture".getBytes());
        AdManager.stickerBaseUrl = base;
        clickItem(activity.stickerGrid, 0);
        idleUntil(() -> EditActivity.stickerView.getStickers().size() == 1);
        assertTrue(BitmapFactory.decodeFile(cached.getPath()) != null);
    }

    @Test
    public void originalFilterShowsTheUntintedPhoto() throws Exception {
        // the filter server is down when the editor opens: the colour filters are listed all the same
        server.stop();
        // A second activity on the same intent, built after the server stopped, so the filter list
        // is loaded without it.
        activity = Robolectric.buildActivity(EditActivity.class, activity.getIntent()).setup().get();
        click(R.id.button_filter);
        assertEquals(View.VISIBLE, activity.effectPanel.getVisibility());
        idleUntil(() -> activity.filterRecycler.getAdapter() != null);
        // 21 filters are listed even without the server.
        assertEquals(21, activity.filterRecycler.getAdapter().getItemCount());
        clickItem(activity.filterRecycler, 0);
        Dialog loading = EditActivity.getLoadingDialog(activity);
        idleUntil(() -> !loading.isShowing());
        Bitmap shown = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        // Position 0 shows the source bitmap object itself, not a filtered copy.
        assertSame(activity.sourceBitmap, shown);
        assertTrue(near(shown.getPixel(100, 150), GREY, 2));
    }

    @Test
    public void saveLeavesOutTheSelectionBorderAndOpensTheShareScreen() throws Exception {
        TextSticker text = addText("Save");
        RectF box = text.getMappedBound();
        // A point on the left edge of the text box at mid height. On screen something other than
        // grey is drawn there, and in the saved file the same pixel must be grey.
        int x = Math.round(box.left), y = Math.round(box.centerY());
        assertFalse(near(render(activity.canvasFrame).getPixel(x, y), GREY, 20));
        activity.saveButton.performClick();
        idle(500);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.app_name));
        File[] files = dir.listFiles();
        // The app's folder in Downloads must hold exactly one file, and its pixel at the same
        // place is grey within JPEG tolerance.
        assertEquals(1, files.length);
        assertTrue(near(BitmapFactory.decodeFile(files[0].getPath()).getPixel(x, y), GREY, 6));
    }
}
