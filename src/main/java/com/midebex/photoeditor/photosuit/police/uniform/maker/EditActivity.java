/*
 * Drives one photo-editing screen. It decodes the image whose file path arrives in the "path"
 * extra and shows it. The user can then lay text stickers over it through StickerView1 and restyle
 * them: font, fill, label background, stroke, shader images, shadow and letter spacing. The photo
 * can be tinted with a preset look, computed in ColorFilterTask. Most UI state lives in instance
 * fields shared by the click and seek-bar handlers, with currentSticker as the object every style
 * handler edits. Sticker thumbnails and filter categories are fetched with Volley at start-up, and
 * saving captures canvasFrame's drawing cache into a JPEG before opening ImageShareActivity.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.ads.AdManager;
import app.ads.GradientColors;
import common.ImageFilter;
import common.Sticker;
import common.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import colordialog.ColorDialogBuilder;
import colorpicker.ColorSelectionListener;
import colorpicker.ColorWheelView;

import imaging.BitmapUtils;

/**
 * onCreate stores the running instance in a static field. initViews reassigns the static
 * stickerView and overlayPanel from the current layout, so these statics always point at the most
 * recently created screen.
 */
public class EditActivity extends Activity {

    /**
     * Set in onCreate and passed to updateToolIcons as the Activity whose views are looked up. The
     * static accessors further down take an EditActivity argument explicitly instead.
     */
    public static EditActivity instance;
    /**
     * Filled on first use by updateToolIcons from this activity's layout. onCreate sets both
     * arrays to null, so a new instance looks up its own views rather than reusing those of an
     * earlier one. Index 0 is the sticker tool, 1 the text tool and 2 the filter tool.
     */
    public static ImageView[] toolIcons;
    public static TextView[] toolLabels;


    /**
     * Categories parsed from the filter server response. filterItems holds every filter of every
     * category in one flat list, appended as each category is parsed.
     */
    public ArrayList<FilterCategory> filterGroups;
    public ArrayList<FilterCategory.FilterItem> filterItems;
    public RecyclerView stickerGrid;
    /**
     * Thumbnail strings taken from the sticker response, shuffled before being handed to
     * StickerSAdapter. loadStickers appends to this list rather than replacing it.
     */
    public ArrayList<String> stickerThumbs = new ArrayList<>();
    public RecyclerView filterRecycler;
    public RelativeLayout filterPanel, effectPanel, fontPanel;
    public RecyclerView effectRecycler;
    public RelativeLayout textEditPanel;
    public LinearLayout fontListPanel;
    public ImageView textButton;
    public LinearLayout optionsPanel, colorSelectorLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public CardView saveButton;
    public EditText textInput;
    public FilterAdapter filterAdapter;
    public RelativeLayout mainPanel, overlayPanel2;
    public ImageView photoView;
    public String imagePath;
    public FrameLayout canvasFrame;
    /**
     * originalBitmap is the file as first decoded. sourceBitmap starts as the same object and is
     * the input ColorFilterTask reads; onActivityResult replaces it with an orientation-corrected
     * bitmap. shaderBitmap holds the last asset image loaded for a text shader.
     */
    public Bitmap sourceBitmap, originalBitmap, shaderBitmap;
    public int imageWidth, imageHeight;
    /**
     * When false, the Done handler creates a new TextSticker from textInput. editTextButton sets
     * it to true so the next Done rewrites currentSticker instead, and the handler then resets it
     * to false.
     */
    public boolean textEditMode = false;
    public ImageView layerButton;
    public RelativeLayout textToolPanel;
    /**
     * The text sticker every style handler changes. It is set when the Done handler creates a
     * sticker or when stickerView reports a TextSticker selection. Until then it is null, and the
     * style handlers dereference it directly.
     */
    public TextSticker currentSticker;
    public ImageView styleButton;
    public ImageView stickerButton;
    public RelativeLayout stickerPanel;
    public boolean editing = false;
    public String text = "";
    public Dialog saveDialog, loadingDialog;
    /**
     * "color" selects the flat-palette setup for the current target. Any value not containing
     * "color" selects the gradient setup; the gradient tab stores "".
     */
    public String colorMode = "color";
    public int textSize;
    /**
     * Going by their handlers, shadowSeekBar drives letter spacing and radiusSeekBar the sticker
     * radius. offsetXSeekBar, offsetYSeekBar and blurSeekBar feed setShadowLayer together with
     * selectedColor.
     */
    public SeekBar shadowSeekBar, radiusSeekBar, offsetXSeekBar, offsetYSeekBar, blurSeekBar;

    public int screenWidth;
    public float ratio = 0.5F;
    /**
     * Shadow values kept between seek-bar callbacks, so a change to one bar re-applies the other
     * stored values. All three start at 0.
     */
    public int shadowOffsetX, shadowOffsetY, shadowBlur;
    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white. It is the color picker's starting color and
     * the color passed to setShadowLayer by the shadow bars.
     */
    public int selectedColor = -1;
    /**
     * Names the part of the text sticker that the style tabs and the picker recolor: "font_color",
     * "label" or "border". The fill, label and border tabs set it.
     */
    public String colorTarget = "font_color";

    /**
     * Icons for the filter strip, index-aligned with filterNames and with the cases in
     * ColorFilterTask. Position 0 leaves the photo unfiltered; position n, from 1 to 20, applies
     * the c_look_n color.
     */
    public int[] filterIconIds = {
            R.drawable.filter1,
            R.drawable.filter2,
            R.drawable.filter3,
            R.drawable.filter4,
            R.drawable.filter5,
            R.drawable.filter6,
            R.drawable.filter7,
            R.drawable.filter8,
            R.drawable.filter9,
            R.drawable.filter10,
            R.drawable.filter11,
            R.drawable.filter12,
            R.drawable.filter13,
            R.drawable.filter14,
            R.drawable.filter15,
            R.drawable.filter16,
            R.drawable.filter17,
            R.drawable.filter18,
            R.drawable.filter19,
            R.drawable.filter20,
            R.drawable.filter21
    };

    /**
     * Both arrays hold 21 entries. The index FilterAdapter reports on a click becomes filterIndex,
     * so entry n here labels the look ColorFilterTask applies for n.
     */
    public String[] filterNames = {
            "Original",
            "Look_1",
            "Look_2",
            "Look_3",
            "Look_4",
            "Look_5",
            "Look_6",
            "Look_7",
            "Look_8",
            "Look_9",
            "Look_10",
            "Look_11",
            "Look_12",
            "Look_13",
            "Look_14",
            "Look_15",
            "Look_16",
            "Look_17",
            "Look_18",
            "Look_19",
            "Look_20"
    };

    /**
     * Guards onResume so the native ad is requested at most once per activity instance, and only
     * after a network check passes.
     */
    public boolean overlayShown = false;
    /**
     * Static so they can be reached without an instance reference. initViews reassigns both from
     * the current layout.
     */
    public static RelativeLayout overlayPanel;
    public static StickerView1 stickerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and newer, the window is told to draw its own system bar background so the
        // status bar can be painted black. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(com.mbridge.msdk.R.color.black));
        }
        setContentView(R.layout.activity_edit);
        // instance must be set before initViews, whose click handlers pass it to updateToolIcons.
        // The static icon caches are cleared so they are rebuilt from this layout.
        instance = this;
        toolIcons = null;
        toolLabels = null;
        initViews();
    }


    /**
     * Reads the image path, binds views and shows the decoded photo. It then wires everything in a
     * fixed order: text tools and the sticker listener, filters, toolbar clicks, and finally the
     * sticker download.
     */
    public final void initViews() {
        // The path comes from the launching intent's "path" extra.
        imagePath = getIntent().getStringExtra("path");
        optionsPanel = findViewById(R.id.optionsPanel);
        saveButton = findViewById(R.id.saveButton);
        stickerGrid = findViewById(R.id.gridStickers);
        effectPanel = findViewById(R.id.effectPanel);
        backButton = findViewById(R.id.backButton);
        styleButton = findViewById(R.id.btn_text);
        stickerButton = findViewById(R.id.btn_color_icon);
        layerButton = findViewById(R.id.layerButton);
        fontListPanel = findViewById(R.id.fontListPanel);
        stickerPanel = findViewById(R.id.stickerPanel);
        filterPanel = findViewById(R.id.filterPanel);
        textInput = findViewById(R.id.textInput);
        photoView = findViewById(R.id.photoView);
        textButton = findViewById(R.id.backDone);
        canvasFrame = findViewById(R.id.canvasFrame);
        stickerView = findViewById(R.id.stickerView);
        overlayPanel = findViewById(R.id.overlayPanel);
        mainPanel = findViewById(R.id.mainEditLayout);
        textEditPanel = findViewById(R.id.textEditPanel);

        effectRecycler = findViewById(R.id.effectBtnRV);
        filterRecycler = findViewById(R.id.filterRV);
        fontPanel = findViewById(R.id.fontPanel);

        // If the file cannot be decoded, decodeFile gives null and sourceBitmap stays null. The
        // save and filter buttons check for that and show a toast instead of proceeding.
        originalBitmap = BitmapFactory.decodeFile(imagePath);
        sourceBitmap = originalBitmap;
        photoView.setImageBitmap(originalBitmap);

        // photoView has no size until layout has run. Its width and height are therefore read two
        // seconds later and copied onto stickerView's layout params, so the sticker area matches
        // the image view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageWidth = photoView.getWidth();
                imageHeight = photoView.getHeight();
                Log.e("initView: ", "aa  " + imageWidth);
                Log.e("initView: ", "bb  " + imageHeight);


                stickerView.getLayoutParams().height = imageHeight;
                stickerView.getLayoutParams().width = imageWidth;

            }
        }, 2000L);

        // Sticker thumbnails are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);

        stickerGrid.setLayoutManager(gridLayoutManager);


        setupEditControls();

        setupExtras();

        loadFilters();

        setupClickListeners();

        loadStickers();
    }


    /**
     * Wires the bottom toolbar (sticker, text and filter) plus save and cancel. Each toolbar
     * handler sets the visibility of the same panels so only one is open. It then calls
     * updateToolIcons with 0, 1 or 2 to highlight its tool, or -1 to clear every highlight.
     */
    public final void setupClickListeners() {
        findViewById(R.id.button_cancel_square_image).setOnClickListener(v -> onBackPressed());

        // Redraws stickerView whenever the frame receives a touch, then returns false so the frame
        // does not consume the event.
        canvasFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                stickerView.invalidate();
                return false;

            }
        });

        // Save shows a non-cancelable loading dialog and locks stickerView, then waits 200 ms
        // before calling saveImage. saveImage runs on the UI thread, so the delay lets the dialog
        // and the invalidated sticker view draw first. onResume unlocks the view when the user
        // comes back.
        saveButton.setOnClickListener(v -> {
            if (sourceBitmap != null) {
                saveDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
                saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                saveDialog.setCancelable(false);
                saveDialog.setContentView(R.layout.loadings);
                saveDialog.show();

                stickerView.invalidate();
                stickerView.setLocked(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveImage();
                    }
                }, 200L);


            } else {

                Toast.makeText(this, "Please Select Image First...", Toast.LENGTH_SHORT).show();

            }
        });

        // Toggles the overlay panel. If it is open, all four panels close and index -1 clears
        // every highlight. Otherwise the overlay opens alone and tool 0 is highlighted.
        findViewById(R.id.button_sticker).setOnClickListener(v -> {
            int selectedIndex = -1;
            if (overlayPanel.getVisibility() == View.VISIBLE) {
                overlayPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.GONE);
            } else {
                selectedIndex = 0;
                overlayPanel.setVisibility(View.VISIBLE);
                filterPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.GONE);
            }
            updateToolIcons(selectedIndex, instance);
        });

        // Opens the text entry panel and asks for the keyboard. mainPanel becomes INVISIBLE rather
        // than GONE, so it keeps its space in the layout while hidden.
        findViewById(R.id.button_text).setOnClickListener(v -> {
            updateToolIcons(1, instance);
            filterPanel.setVisibility(View.GONE);
            textEditPanel.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.INVISIBLE);
            effectPanel.setVisibility(View.GONE);
            ShowKeyboard(v);
            overlayPanel.setVisibility(View.GONE);
        });

        // Requires a decoded image. The filter tool toggles effectPanel: if it is open, it closes
        // and the highlights clear; if closed, it opens with tool 2 highlighted. The overlay panel
        // closes in both cases.
        findViewById(R.id.button_filter).setOnClickListener(v -> {
            if (sourceBitmap == null) {
                Toast.makeText(this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                return;
            }
            int selectedIndex = -1;
            if (effectPanel.getVisibility() == View.VISIBLE) {
                updateToolIcons(selectedIndex, instance);
                filterPanel.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                hideKeyboard(v);
            } else {
                selectedIndex = 2;
                updateToolIcons(selectedIndex, instance);
                filterPanel.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.VISIBLE);
                ShowKeyboard(v);
            }
            overlayPanel.setVisibility(View.GONE);
            clearSelection();

        });
    }

    public void clearSelection() {
    }

    /**
     * Registers stickerView callbacks. Only selection has an effect: picking a TextSticker makes
     * it currentSticker and switches the screen to the text tool panel.
     */
    public void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView1.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerSelected(@NonNull Sticker sticker) {
                // Non-text stickers are ignored, so currentSticker only ever holds a TextSticker
                // chosen here or created by a Done handler.
                if (sticker instanceof TextSticker) {
                    currentSticker = (TextSticker) sticker;
                    textToolPanel.setVisibility(View.VISIBLE);
                    toolScroll.setVisibility(View.INVISIBLE);
                    mainPanel.setVisibility(View.INVISIBLE);
                    textEditPanel.setVisibility(View.GONE);
                    overlayPanel.setVisibility(View.GONE);
                    filterPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);

                }

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickersCleared() {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });

        textButton.setOnClickListener(v -> {
            textEditPanel.setVisibility(View.GONE);
            optionsPanel.setVisibility(View.GONE);
            if (textInput.getText() != null && textInput.getText().toString().trim().length() > 0) {
                if (!textEditMode) {
                    // This handler passes textSize as the third constructor argument, while the
                    // Done handler in setupEditControls passes screenWidth.
                    TextSticker sticker = new TextSticker(this, textInput.getText().toString(), textSize);
                    sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_bg));
                    sticker.setText(textInput.getText().toString());
                    sticker.setTextColor(Color.BLACK);
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker.resizeText();
                    currentSticker = sticker;
                    stickerView.addSticker(sticker);
                    textInput.setText("");
                } else {
                    textEditMode = false;
                    if (currentSticker == null) return;
                    currentSticker.setText(textInput.getText().toString());
                    textInput.setText("");

                    Drawable my_drawable = currentSticker.getDrawable();
                    if (my_drawable != null) {
                        currentSticker.setDrawable(my_drawable);
                    }
                    currentSticker.resizeText();
                    stickerView.replace(currentSticker);
                }
                mainPanel.setVisibility(View.VISIBLE);
                textEditPanel.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                textToolPanel.setVisibility(View.GONE);
                toolScroll.setVisibility(View.VISIBLE);
                mainPanel.setVisibility(View.VISIBLE);
                hideKeyboard(v);
            }
        });

    }

    /**
     * Opens a file from the APK assets and decodes it; try-with-resources closes the stream. An
     * IOException yields null, and every caller passes the result straight into a BitmapShader.
     */
    public Bitmap loadAssetBitmap(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream stream = assetManager.open(path)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // do nothing
        }
        return bitmap;
    }


    /**
     * Builds the start and end color lists, then fetches filter categories with a POST only when
     * none are held yet. setupFilterList builds the strip in every outcome: cached data, a parsed
     * response, a parse failure or a request error.
     */
    public final void loadFilters() {


        // Holds 27 start colors, one group of nine repeated three times, index-aligned with the 27
        // end colors in listEnd.
        List<String> listStart = new ArrayList<String>();

        listStart.add("#9FFF80AB");
        listStart.add("#A18C9EFF");
        listStart.add("#F4FF81");
        listStart.add("#F0A7FFEB");
        listStart.add("#FF9696");
        listStart.add("#FFD180");
        listStart.add("#9EFF8A80");
        listStart.add("#9F84FFFF");
        listStart.add("#DDB9F6CA");

        listStart.add("#9FFF80AB");
        listStart.add("#A18C9EFF");
        listStart.add("#F4FF81");
        listStart.add("#F0A7FFEB");
        listStart.add("#FF9696");
        listStart.add("#FFD180");
        listStart.add("#9EFF8A80");
        listStart.add("#9F84FFFF");
        listStart.add("#DDB9F6CA");

        listStart.add("#9FFF80AB");
        listStart.add("#A18C9EFF");
        listStart.add("#F4FF81");
        listStart.add("#F0A7FFEB");
        listStart.add("#FF9696");
        listStart.add("#FFD180");
        listStart.add("#9EFF8A80");
        listStart.add("#9F84FFFF");
        listStart.add("#DDB9F6CA");
        List<String> listEnd = new ArrayList<String>();
        listEnd.add("#9E0037");
        listEnd.add("#FC3452F5");
        listEnd.add("#95A307");
        listEnd.add("#F0016B53");
        listEnd.add("#910606");
        listEnd.add("#885803");
        listEnd.add("#F86B0C04");
        listEnd.add("#024D4D");
        listEnd.add("#DD02581A");

        listEnd.add("#9E0037");
        listEnd.add("#FC3452F5");
        listEnd.add("#95A307");
        listEnd.add("#F0016B53");
        listEnd.add("#910606");
        listEnd.add("#885803");
        listEnd.add("#F86B0C04");
        listEnd.add("#024D4D");
        listEnd.add("#DD02581A");

        listEnd.add("#9E0037");
        listEnd.add("#FC3452F5");
        listEnd.add("#95A307");
        listEnd.add("#F0016B53");
        listEnd.add("#910606");
        listEnd.add("#885803");
        listEnd.add("#F86B0C04");
        listEnd.add("#024D4D");
        listEnd.add("#DD02581A");


        // Both lists are created together on first use. The response handler later replaces
        // filterGroups with a new list, while filterItems keeps being appended to.
        if (filterGroups == null) {
            filterGroups = new ArrayList<>();
            filterItems = new ArrayList<>();
        }
        // A non-empty filterGroups skips the network call entirely.
        if (filterGroups.size() <= 0) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, AdManager.mixFilterUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("listFILTERData", response.toString());
                            // A fresh list replaces any previous groups before parsing. A parse
                            // that fails partway therefore leaves only the categories read before
                            // the failure.
                            filterGroups = new ArrayList<>();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    FilterCategory data = new FilterCategory();
                                    // A missing key makes getString or getInt throw, which jumps
                                    // to the catch block. Categories already added stay in the
                                    // list, and the strip is still built.
                                    data.catId = json.getString("cat_id");
                                    data.filterName = json.getString("filter_name");
                                    data.filterThumb = json.getString("filter_thumb");
                                    data.filterBanner = json.getString("filter_banner");
                                    data.inApp = json.getString("in_app");
                                    data.total = json.getInt("total");

                                    ArrayList<FilterCategory.FilterItem> categoryFilters = new ArrayList<>();
                                    JSONArray filterArray = json.getJSONArray("filter_data");

                                    for (int j = 0; j < filterArray.length(); j++) {

                                        JSONObject filterJson = filterArray.getJSONObject(j);
                                        FilterCategory.FilterItem filter = new FilterCategory.FilterItem();

                                        filter.id = filterJson.getString("id");
                                        filter.name = filterJson.getString("name");
                                        filter.thumb = filterJson.getString("thumb");
                                        filter.banner = filterJson.getString("banner");
                                        // Each filter copies its category's filter_name and in_app
                                        // values, not values of its own.
                                        filter.filterName = json.getString("filter_name");
                                        filter.inApp = json.getString("in_app");
                                        // Colors are chosen by the category index i, not the
                                        // filter index j, so every filter in a category shares one
                                        // pair. With 27 entries, category i = 29 gets
                                        // listStart.get(29 % 27), which is listStart.get(2),
                                        // paired with listEnd.get(2).
                                        filter.startColor = listStart.get(i % listStart.size());
                                        filter.endColor = listEnd.get(i % listEnd.size());

                                        categoryFilters.add(filter);
                                        filterItems.add(filter);
                                    }
                                    data.filters = categoryFilters;
                                    filterGroups.add(data);
                                }
                                // setupFilterList reads the local filterIconIds and filterNames,
                                // so the strip shows the same entries whether parsing succeeded,
                                // failed or the request errored.
                                setupFilterList();
                            } catch (Exception e) {
                                Log.e("listFILTERData", "" + filterGroups.size());
                                setupFilterList();
                            }
                            Log.e("listFILTERData", "" + filterGroups.size());
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setupFilterList();
                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("appkey", "YOUR_APP_KEY");
                    params.put("os", "android");
                    params.put("ver", "130");
                    params.put("category", "all");
                    params.put("device", "1");
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {

            setupFilterList();
        }

    }


    /**
     * Posts to the sticker list URL and fills stickerGrid from the "thumb" values of the
     * "Sticker_Data" array. A network error or a parse failure leaves the grid without an adapter.
     * Called once, from initViews.
     */
    public void loadStickers() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AdManager.stickerListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.getJSONArray("Sticker_Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                stickerThumbs.add(json.getString("thumb"));
                            }

                            Log.e("onResponseee: ", "gg  " + stickerThumbs.size());

                            // Shuffles the list before the adapter is built, so the thumbnails
                            // appear in random order.
                            Collections.shuffle(stickerThumbs);

                            StickerSAdapter stickerAdapter = new StickerSAdapter(EditActivity.this, stickerThumbs);
                            stickerGrid.setAdapter(stickerAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", "YOUR_STICKER_APP_KEY");
                params.put("ver", "7.7");
                params.put("device", "oppo");
                params.put("os", "android");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the input method to show the soft keyboard for v. Any exception from the service lookup
     * or the call is swallowed.
     */
    public void ShowKeyboard(View v) {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
        } catch (Exception unused) {
        }

    }

    /**
     * Opens a flower-style color wheel seeded with selectedColor. Only OK has an effect: it stores
     * the color, applies it to the part named by colorTarget, then runs the refresh sequence on
     * currentSticker.
     */
    public void showColorPicker() {

        ColorDialogBuilder.with(EditActivity.this).setTitle("Choose colorList").initialColor(selectedColor)
                .wheelType(ColorWheelView.WheelStyle.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectionListener() {
            @Override
            public void onColorSelected(int selectedColor) {

            }
        }).setPositiveButton("ok", (dialog, selectedColor, allColors) -> {
            EditActivity.this.selectedColor = selectedColor;
            // For "font_color", the shader is cleared first because a paint with a shader draws
            // the shader rather than its flat color.
            if (getColorTarget(EditActivity.this).equals("font_color")) {
                currentSticker.getTextPaint().setShader(null);
                currentSticker.setTextColor(getSelectedColor(EditActivity.this));
            } else if (getColorTarget(EditActivity.this).equals("label")) {
                // For "label", a linear gradient whose two stops are the same color gives a solid
                // rectangle with corner radius 10 as the sticker background.
                GradientDrawable gd = new GradientDrawable();
                gd.setColors(new int[]{getSelectedColor(EditActivity.this), getSelectedColor(EditActivity.this)});
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10);
                currentSticker.setDrawable(gd);
            } else if (getColorTarget(EditActivity.this).equals("border")) {
            }

            // This refresh sequence follows every style change in this class: set the sticker's
            // current drawable again, call resizeText, then pass the sticker to
            // stickerView.replace. currentSticker must be non-null when it runs.
            Drawable my_drawable = currentSticker.getDrawable();
            if (my_drawable != null) {
                currentSticker.setDrawable(my_drawable);
            }
            currentSticker.resizeText();
            stickerView.replace(currentSticker);

        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).build().show();

    }


    public ImageView editTextButton;
    public HorizontalScrollView toolScroll;

    /**
     * Reads the screen width, binds the text-tool views and registers the sticker listener. It
     * then wires the Done, close and edit buttons, the shadow color row, and the spacing, radius
     * and shadow seek bars. setupToolButtons is called only after layerButton and fontListPanel
     * are bound, because it attaches a listener to layerButton.
     */
    public final void setupEditControls() {

        // screenWidth is passed to each new TextSticker created by the Done handler below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;


        textInput = findViewById(R.id.textInput);
        toolScroll = findViewById(R.id.toolScroll);

        fontPanel = findViewById(R.id.fontPanel);
        optionsPanel = findViewById(R.id.optionsPanel);
        textToolPanel = findViewById(R.id.textToolPanel);
        stickerPanel = findViewById(R.id.stickerPanel);
        editTextButton = findViewById(R.id.editTextBtn);
        styleButton = findViewById(R.id.btn_text);
        stickerButton = findViewById(R.id.btn_color_icon);
        closeButton = findViewById(R.id.closeTextBtn);
        textButton = findViewById(R.id.backDone);
        colorSelectorLayout = findViewById(R.id.colorSelectorLayout);
        backButton = findViewById(R.id.backButton);
        overlayPanel2 = findViewById(R.id.overlayPanel2);
        shadowSeekBar = findViewById(R.id.shadow_opacity);
        radiusSeekBar = findViewById(R.id.radius);
        offsetXSeekBar = findViewById(R.id.offsetX);
        offsetYSeekBar = findViewById(R.id.offsetY);
        blurSeekBar = findViewById(R.id.blur);

        setupStickerListener();
        // With non-blank input, this handler does one of two things. With textEditMode false, it
        // creates a black, centered TextSticker on a transparent background. With textEditMode
        // true, it writes the text into currentSticker. Blank or whitespace-only input only closes
        // the entry panel and adds nothing.
        textButton.setOnClickListener(v -> {


            textEditPanel.setVisibility(View.GONE);
            optionsPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            toolScroll.setVisibility(View.VISIBLE);
            if (textInput.getText() != null && textInput.getText().toString().trim().length() > 0) {
                if (!textEditMode) {
                    TextSticker sticker = new TextSticker(this, textInput.getText().toString(), screenWidth);
                    sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_bg));
                    sticker.setText(textInput.getText().toString());
                    sticker.setTextColor(Color.BLACK);
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker.resizeText();
                    currentSticker = sticker;
                    stickerView.addSticker(sticker);
                    textInput.setText("");
                } else {
                    textEditMode = false;
                    // textEditMode is cleared before this check, so a null sticker still leaves
                    // the handler in create mode for the next Done.
                    if (currentSticker == null) return;
                    currentSticker.setText(textInput.getText().toString());
                    textInput.setText("");

                    Drawable my_drawable = currentSticker.getDrawable();
                    if (my_drawable != null) {
                        currentSticker.setDrawable(my_drawable);
                    }
                    currentSticker.resizeText();
                    stickerView.replace(currentSticker);
                }
                mainPanel.setVisibility(View.VISIBLE);
                textEditPanel.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                // After a text is placed or edited, the text tool panel replaces the toolbar
                // scroll, ready for styling.
                textToolPanel.setVisibility(View.VISIBLE);
                toolScroll.setVisibility(View.GONE);
                hideKeyboard(v);
            }
        });

        // Closing waits 100 ms, then restores the main panel and toolbar and hides the text
        // panels.
        closeButton.setOnClickListener(v -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainPanel.setVisibility(View.VISIBLE);
                        textEditPanel.setVisibility(View.GONE);
                        optionsPanel.setVisibility(View.GONE);
                        textToolPanel.setVisibility(View.GONE);
                        toolScroll.setVisibility(View.VISIBLE);
                    }
                }, 100L);
            }
        }));

        layerButton = findViewById(R.id.layerButton);
        fontListPanel = findViewById(R.id.fontListPanel);
        // The starting radius is set before the listener below is attached, so no callback fires
        // while currentSticker is still null.
        radiusSeekBar.setProgress(10);
        setupToolButtons();

        // Loads currentSticker's text into the input and sets textEditMode, so the next Done
        // rewrites that sticker instead of creating another.
        editTextButton.setOnClickListener(v -> {
            getFontPanel(EditActivity.this).setVisibility(View.GONE);
            getStickerPanel(EditActivity.this).setVisibility(View.GONE);
            getFontListPanel(EditActivity.this).setVisibility(View.GONE);
            textEditPanel.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.INVISIBLE);
            optionsPanel.setVisibility(View.GONE);
            textToolPanel.setVisibility(View.VISIBLE);
            toolScroll.setVisibility(View.VISIBLE);
            if (currentSticker != null) {
                textInput.setText(currentSticker.getText());
            }
            textEditMode = true;
        });

        // The color row sets the shadow color. OK stores it in selectedColor and re-applies the
        // shadow with the current x offset, y offset and blur fields.
        colorSelectorLayout.setOnClickListener(v -> ColorDialogBuilder.with(EditActivity.this).setTitle("Choose colorList")
                .initialColor(getSelectedColor(EditActivity.this))
                .wheelType(ColorWheelView.WheelStyle.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectionListener() {
            @Override
            public void onColorSelected(int selectedColor) {

            }
        }).setPositiveButton("ok", (dialog, color, allColors) -> {
            selectedColor = color;
            currentSticker.setShadowLayer(shadowOffsetX, shadowOffsetY, shadowBlur, selectedColor);
            Drawable my_drawable = currentSticker.getDrawable();
            if (my_drawable != null) {
                currentSticker.setDrawable(my_drawable);
            }
            currentSticker.resizeText();
            stickerView.replace(currentSticker);
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).build().show());

        // Drives letter spacing, on Lollipop and newer only. progress / 5 is integer division done
        // before conversion: progress 12 gives 2 and progress 4 gives 0.
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentSticker.setLetterSpacing(progress / 5);
                    Drawable my_drawable = currentSticker.getDrawable();
                    if (my_drawable != null) {
                        currentSticker.setDrawable(my_drawable);
                    }
                    currentSticker.resizeText();
                    stickerView.replace(currentSticker);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes the raw progress to setRadius.
                currentSticker.setRadius(progress);
                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        offsetXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the first setShadowLayer argument follows this bar; the second and third
                // are fixed at 20 and 10. The y and blur bars pass shadowOffsetY and shadowBlur in
                // those positions instead. Progress 5 here calls setShadowLayer(5, 20, 10, color).
                shadowOffsetX = progress;
                currentSticker.setShadowLayer(shadowOffsetX, 20.0F, 10.0F, getSelectedColor(EditActivity.this));
                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        offsetYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Takes the other two shadow values from their fields, so moving this bar keeps
                // the x-offset and blur settings.
                shadowOffsetY = progress;
                currentSticker.setShadowLayer(shadowOffsetX, shadowOffsetY, shadowBlur, getSelectedColor(EditActivity.this));
                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowBlur = progress;
                currentSticker.setShadowLayer(shadowOffsetX, shadowOffsetY, shadowBlur, getSelectedColor(EditActivity.this));
                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        backButton.setOnClickListener(v -> {
            textEditPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            optionsPanel.setVisibility(View.GONE);
            textToolPanel.setVisibility(View.GONE);
            toolScroll.setVisibility(View.VISIBLE);
            hideKeyboard(v);
        });
    }

    /**
     * Highlights one toolbar entry. The icon at activeIndex is tinted colorPrimaryDark with a
     * white label; every other icon is tinted white with the inactive text color. Any index
     * outside 0 to 2, such as -1, leaves all three inactive. View lookups happen once and are
     * cached in the static arrays.
     */
    public static void updateToolIcons(int activeIndex, Activity activity) {
        if (toolIcons == null) {
            toolIcons = new ImageView[3];
            toolIcons[0] = activity.findViewById(R.id.img_sticker);
            toolIcons[1] = activity.findViewById(R.id.img_text);
            toolIcons[2] = activity.findViewById(R.id.img_filter);
        }

        if (toolLabels == null) {
            toolLabels = new TextView[3];
            toolLabels[0] = activity.findViewById(R.id.txt_sticker);
            toolLabels[1] = activity.findViewById(R.id.txt_text);
            toolLabels[2] = activity.findViewById(R.id.txt_filter);
        }

        for (int i = 0; i < toolIcons.length; i++) {
            if (i == activeIndex) {
                toolIcons[i].setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN));
                toolLabels[i].setTextColor(activity.getResources().getColor(com.mbridge.msdk.R.color.white));
            } else {
                toolIcons[i].setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(com.mbridge.msdk.R.color.white), PorterDuff.Mode.SRC_IN));
                toolLabels[i].setTextColor(activity.getResources().getColor(R.color.textInActiveColor));
            }
        }
    }


    /**
     * Binds the style tabs. The target tabs (fill, label, border) store colorTarget and the mode
     * tabs (color, gradient) store colorMode. Each click rebuilds the seek bar listener and list
     * adapter for the current target and mode. This runs every time the style panel opens.
     */
    public void setupTextStyleTabs() {
        Button btn_fill = findViewById(R.id.btn_fill);
        Button btn_label = findViewById(R.id.btn_label);
        Button btn_border = findViewById(R.id.btn_border);
        Button btn_gradiant = findViewById(R.id.btn_gradiant);
        Button btn_color = findViewById(R.id.btn_color);
        // One seek bar, one value label and one color list serve all six setup methods; each setup
        // replaces the listener and adapter left by the previous one.
        SeekBar seekBar = findViewById(R.id.seek_bar);
        TextView seekbar_tv = findViewById(R.id.tv_seekbar_val);
        ImageView img_selected_color = findViewById(R.id.img_selected_color);

        RecyclerView recyclerView = findViewById(R.id.rv_colorlist);

        btn_fill.setOnClickListener(v -> {
            btn_fill.setBackgroundResource(R.drawable.selected_tab_box);
            btn_label.setBackgroundColor(Color.parseColor("#00000000"));
            btn_border.setBackgroundColor(Color.parseColor("#00000000"));

            btn_fill.setTextColor(Color.parseColor("#CD000000"));
            btn_label.setTextColor(Color.parseColor("#CDDBDBDB"));
            btn_border.setTextColor(Color.parseColor("#CDDBDBDB"));

            setColorTarget(EditActivity.this, "font_color");
            // contains("color") is true only for the value the color tab stores. The gradient
            // tab's "" sends this branch to the gradient setup.
            if (getColorMode(EditActivity.this).contains("color"))
                showFillColor(EditActivity.this, seekbar_tv, seekBar, recyclerView);
            else
                showFillGradient(EditActivity.this, seekbar_tv, seekBar, recyclerView);
        });
        btn_label.setOnClickListener(v -> {
            btn_label.setBackgroundResource(R.drawable.selected_tab_box);
            btn_fill.setBackgroundColor(Color.parseColor("#00000000"));
            btn_border.setBackgroundColor(Color.parseColor("#00000000"));

            btn_label.setTextColor(Color.parseColor("#CD000000"));
            btn_fill.setTextColor(Color.parseColor("#CDDBDBDB"));
            btn_border.setTextColor(Color.parseColor("#CDDBDBDB"));

            setColorTarget(EditActivity.this, "label");
            if (getColorMode(EditActivity.this).contains("color"))
                showLabelColor(EditActivity.this, seekbar_tv, seekBar, recyclerView);
            else
                showLabelGradient(EditActivity.this, seekbar_tv, seekBar, recyclerView);

        });

        btn_border.setOnClickListener(v -> {
            btn_border.setBackgroundResource(R.drawable.selected_tab_box);
            btn_fill.setBackgroundColor(Color.parseColor("#00000000"));
            btn_label.setBackgroundColor(Color.parseColor("#00000000"));

            btn_border.setTextColor(Color.parseColor("#CD000000"));
            btn_fill.setTextColor(Color.parseColor("#CDDBDBDB"));
            btn_label.setTextColor(Color.parseColor("#CDDBDBDB"));

            setColorTarget(EditActivity.this, "border");
            if (getColorMode(EditActivity.this).contains("color"))
                showStrokeColor(EditActivity.this, seekbar_tv, seekBar, recyclerView);
            else
                showStrokeGradient(EditActivity.this, seekbar_tv, seekBar, recyclerView);
        });

        img_selected_color.setOnClickListener(view -> showColorPicker());

        // The list starts on the fill palette whenever the panel opens, regardless of the stored
        // colorTarget and colorMode.
        setupFillColor(seekbar_tv, seekBar, recyclerView);

        btn_color.setOnClickListener(v -> {

            setColorMode(EditActivity.this, "color");
            btn_color.setBackgroundResource(R.drawable.selected_tab_box);
            btn_gradiant.setBackgroundColor(Color.parseColor("#00000000"));

            btn_color.setTextColor(Color.parseColor("#CD000000"));
            btn_gradiant.setTextColor(Color.parseColor("#CDDBDBDB"));

            if (getColorTarget(EditActivity.this).equals("font_color"))
                showFillColor(EditActivity.this, seekbar_tv, seekBar, recyclerView);
            else if (getColorTarget(EditActivity.this).equals("label"))
                showLabelColor(EditActivity.this, seekbar_tv, seekBar, recyclerView);
            else if (getColorTarget(EditActivity.this).equals("border"))
                showStrokeColor(EditActivity.this, seekbar_tv, seekBar, recyclerView);


        });

        btn_gradiant.setOnClickListener(v -> {

            // An empty string marks gradient mode; the checks elsewhere test contains("color").
            setColorMode(EditActivity.this, "");
            btn_gradiant.setBackgroundResource(R.drawable.selected_tab_box);
            btn_color.setBackgroundColor(Color.parseColor("#00000000"));

            btn_gradiant.setTextColor(Color.parseColor("#CD000000"));
            btn_color.setTextColor(Color.parseColor("#CDDBDBDB"));

            if (getColorTarget(EditActivity.this).equals("font_color"))
                showFillGradient(EditActivity.this, seekbar_tv, seekBar, recyclerView);
            else if (getColorTarget(EditActivity.this).equals("label"))
                showLabelGradient(EditActivity.this, seekbar_tv, seekBar, recyclerView);
            else if (getColorTarget(EditActivity.this).equals("border"))
                showStrokeGradient(EditActivity.this, seekbar_tv, seekBar, recyclerView);
        });

    }


    /**
     * Sets up gradient strokes. The bar sets STROKE style and the stroke width. Each list item
     * loads an image from the font_gradiant asset folder and sets it on the text paint as a
     * mirrored BitmapShader, with FILL_AND_STROKE style.
     */
    public final void setupStrokeGradient(TextView seekbar_tv, SeekBar seekBar, RecyclerView recyclerView) {
        // The maximum is 500, and the value is shown and applied divided by 100 in integer math.
        // Progress 250 shows "2" and sets stroke width 2, so widths run from 0 to 5.
        seekBar.setMax(500);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekbar_tv.setText("" + progress / 100);
                currentSticker.getTextPaint().setStrokeWidth(progress / 100);
                currentSticker.getTextPaint().setStyle(Paint.Style.STROKE);
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // If listing fails, the array stays empty and the list shows nothing. The list order
        // decides which file each position loads.
        String[] title = new String[0];
        try {
            title = this.getAssets().list("font_gradiant");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] gradientFiles = title;

        recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontGradiantAdapter(EditActivity.this, gradientFiles, new FontGradiantAdapter.GradiantClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentSticker.getTextPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                shaderBitmap = loadAssetBitmap(EditActivity.this, "font_gradiant/" + gradientFiles[position]);
                // MIRROR tiling repeats the image, flipped on each axis, wherever the text extends
                // beyond the bitmap.
                Shader shader = new BitmapShader(shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                currentSticker.getTextPaint().setShader(shader);
                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.refreshPaint();
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }
        }));


    }

    /**
     * Sets up gradient fills. List items apply an asset image shader with FILL style. The bar sets
     * FILL and changes the background drawable's alpha, not the text.
     */
    public final void setupFillGradient(TextView seekbar_tv, SeekBar seekBar, RecyclerView recyclerView) {
        seekBar.setMax(500);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSticker.getTextPaint().setStyle(Paint.Style.FILL);
                seekbar_tv.setText("" + progress / 100);

                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    // Alpha is capped at 255: progress 128 sets 128, and anything from 255 to 500
                    // sets 255. The label still shows progress / 100, so 300 shows "3".
                    my_drawable.setAlpha(Math.min(progress, 255));
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        String[] title = new String[0];
        try {
            title = this.getAssets().list("font_gradiant");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] gradientFiles = title;

        recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontGradiantAdapter(EditActivity.this, gradientFiles, new FontGradiantAdapter.GradiantClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentSticker.getTextPaint().setStyle(Paint.Style.FILL);
                shaderBitmap = loadAssetBitmap(EditActivity.this, "font_gradiant/" + gradientFiles[position]);
                Shader shader = new BitmapShader(shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                currentSticker.getTextPaint().setShader(shader);
                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }
        }));


    }

    /**
     * Sets up gradient label backgrounds. The bar changes the background drawable's alpha, as in
     * setupFillGradient. Each list item builds a rounded two-color linear gradient from the
     * matching start and end entries.
     */
    public final void setupLabelGradient(TextView seekbar_tv, SeekBar seekBar, RecyclerView recyclerView) {
        seekBar.setMax(500);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekbar_tv.setText("" + progress / 100);
                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    my_drawable.setAlpha(Math.min(progress, 255));
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ArrayList<GradientColors> gradientColors = new ArrayList<>();
        // startColors and endColors are paired by index; entry n of one goes with entry n of the
        // other.
        int[] startColors = {
                Color.parseColor("#ee9ca7"),
                Color.parseColor("#2193b0"),
                Color.parseColor("#b92b27"),
                Color.parseColor("#373b44"),
                Color.parseColor("#FF0099"),
                Color.parseColor("#1f4037"),
                Color.parseColor("#c31432"),
                Color.parseColor("#f12711"),
                Color.parseColor("#659999"),
                Color.parseColor("#dd3e54"),
                Color.parseColor("#8360c3"),
                Color.parseColor("#544a7d"),
                Color.parseColor("#009FFF"),
                Color.parseColor("#654ea3"),
                Color.parseColor("#a8ff78"),
                Color.parseColor("#ED213A"),
                Color.parseColor("#fdc830"),
                Color.parseColor("#00B4DB"),
                Color.parseColor("#005AA7"),
                Color.parseColor("#DA4453"),
                Color.parseColor("#636363"),
                Color.parseColor("#ad5389"),
                Color.parseColor("#a8c0ff"),
                Color.parseColor("#333333"),
                Color.parseColor("#6c5b7b"),
                Color.parseColor("#bc4e9c"),
                Color.parseColor("#40e0d0"),
                Color.parseColor("#3e5151"),
                Color.parseColor("#11998e"),
                Color.parseColor("#108dc7"),
                Color.parseColor("#0099F7"),
                Color.parseColor("#1D4350"),
                Color.parseColor("#30E8BF"),
                Color.parseColor("#1c92d2"),
                Color.parseColor("#c31432"),
                Color.parseColor("#20002c"),
                Color.parseColor("#000046"),
                Color.parseColor("#23074d"),
                Color.parseColor("#000428"),
                Color.parseColor("#8E0E00"),
                Color.parseColor("#41295a"),
                Color.parseColor("#00d2ff"),
                Color.parseColor("#525252"),
                Color.parseColor("#8e9eab"),
                Color.parseColor("#556270"),
                Color.parseColor("#B79891"),
                Color.parseColor("#536976"),
                Color.parseColor("#757F9A"),
                Color.parseColor("#fceabb"),
                Color.parseColor("#1c92d2"),
                Color.parseColor("#BA5370"),
                Color.parseColor("#1D2B64"),
                Color.parseColor("#cc2b5e"),
                Color.parseColor("#9D50BB"),
                Color.parseColor("#834d9b"),
                Color.parseColor("#BE93C5"),
                Color.parseColor("#ad5389"),
                Color.parseColor("#8E2DE2"),
                Color.parseColor("#304352"),
                Color.parseColor("#73C8A9")


        };
        int[] endColors = {
                Color.parseColor("#ffdde1"),
                Color.parseColor("#6dd5ed"),
                Color.parseColor("#1565c0"),
                Color.parseColor("#4286f4"),
                Color.parseColor("#493240"),
                Color.parseColor("#99f2c8"),
                Color.parseColor("#240b36"),
                Color.parseColor("#f5af19"),
                Color.parseColor("#f4791f"),
                Color.parseColor("#6be585"),
                Color.parseColor("#2ebf91"),
                Color.parseColor("#ffd452"),
                Color.parseColor("#ec2f4b"),
                Color.parseColor("#eaafc8"),
                Color.parseColor("#78ffd6"),
                Color.parseColor("#93291e"),
                Color.parseColor("#f37335"),
                Color.parseColor("#0083b0"),
                Color.parseColor("#fffde4"),
                Color.parseColor("#89216b"),
                Color.parseColor("#a2ab58"),
                Color.parseColor("#3c1053"),
                Color.parseColor("#3f2b96"),
                Color.parseColor("#dd1818"),
                Color.parseColor("#c06c84"),
                Color.parseColor("#f80759"),
                Color.parseColor("#ff0080"),
                Color.parseColor("#decba4"),
                Color.parseColor("#38ef7d"),
                Color.parseColor("#ef8e38"),
                Color.parseColor("#F11712"),
                Color.parseColor("#A43931"),
                Color.parseColor("#FF8235"),
                Color.parseColor("#f2fcfe"),
                Color.parseColor("#240b36"),
                Color.parseColor("#cbb4d4"),
                Color.parseColor("#1CB5E0"),
                Color.parseColor("#cc5333"),
                Color.parseColor("#004e92"),
                Color.parseColor("#1F1C18"),
                Color.parseColor("#2F0743"),
                Color.parseColor("#928DAB"),
                Color.parseColor("#3d72b4"),
                Color.parseColor("#eef2f3"),
                Color.parseColor("#FF6B6B"),
                Color.parseColor("#94716B"),
                Color.parseColor("#292E49"),
                Color.parseColor("#D7DDE8"),
                Color.parseColor("#f8b500"),
                Color.parseColor("#f2fcfe"),
                Color.parseColor("#F4E2D8"),
                Color.parseColor("#F8CDDA"),
                Color.parseColor("#753a88"),
                Color.parseColor("#6E48AA"),
                Color.parseColor("#d04ed6"),
                Color.parseColor("#7BC6CC"),
                Color.parseColor("#3c1053"),
                Color.parseColor("#4A00E0"),
                Color.parseColor("#d7d2cc"),
                Color.parseColor("#373B44")

        };

        // The bound of 60 matches the length of both arrays; a shorter array would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 60; i++) {
            GradientColors colorList = new GradientColors();
            colorList.startColor = startColors[i];
            colorList.endColor = endColors[i];
            gradientColors.add(colorList);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontLabelGradiantAdapter(EditActivity.this, gradientColors, new FontLabelGradiantAdapter.LabelGradiantClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                GradientDrawable gd = new GradientDrawable();
                // Picking position 1 makes a gradient from startColors[1] to endColors[1], with
                // corner radius 10.
                gd.setColors(new int[]{gradientColors.get(position).startColor, gradientColors.get(position).endColor});
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10);
                currentSticker.setDrawable(gd);

                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }
        }));

    }

    /**
     * Sets up flat text fills. List items clear any shader and set the text color. The bar passes
     * the raw progress, 0 to 500, to setTextAlpha, while the label shows progress / 100.
     */
    public final void setupFillColor(TextView seekbar_tv, SeekBar seekBar, RecyclerView recyclerView) {
        seekBar.setMax(500);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSticker.getTextPaint().setStyle(Paint.Style.FILL);
                seekbar_tv.setText("" + progress / 100);
                currentSticker.setTextAlpha(progress);

                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The same palette appears in the stroke and label color setups; the adapter reports a
        // position in this array.
        int color[] = {
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#BBBBBB"),
                Color.parseColor("#4E4E4E"),
                Color.parseColor("#212121"),
                Color.parseColor("#000000"),
                Color.parseColor("#FFD7CD"),
                Color.parseColor("#F9AB9E"),
                Color.parseColor("#ED5C61"),
                Color.parseColor("#CB3244"),
                Color.parseColor("#CD181F"),
                Color.parseColor("#FE0000"),
                Color.parseColor("#FFF1CA"),
                Color.parseColor("#FDE372"),
                Color.parseColor("#F3AF5A"),
                Color.parseColor("#EE3F10"),
                Color.parseColor("#FFF1F1"),
                Color.parseColor("#FFE1E3"),
                Color.parseColor("#FFA4B9"),
                Color.parseColor("#FF689F"),
                Color.parseColor("#FB2D78"),
                Color.parseColor("#E7D4E7"),
                Color.parseColor("#D2A6D7"),
                Color.parseColor("#B966AE"),
                Color.parseColor("#A43B8F"),
                Color.parseColor("#65228C"),
                Color.parseColor("#9AD0FC"),
                Color.parseColor("#81ADEA"),
                Color.parseColor("#2861A8"),
                Color.parseColor("#0F2E89"),
                Color.parseColor("#161982"),
                Color.parseColor("#A5E7F7"),
                Color.parseColor("#7AE4FE"),
                Color.parseColor("#00B0D1"),
                Color.parseColor("#058BC0"),
                Color.parseColor("#08457E"),
                Color.parseColor("#DEEFE9"),
                Color.parseColor("#B2D0C4"),
                Color.parseColor("#4DB09E"),
                Color.parseColor("#20897B"),
                Color.parseColor("#0E664E"),
                Color.parseColor("#D2E4A6"),
                Color.parseColor("#AACE88"),
                Color.parseColor("#A4AF39"),
                Color.parseColor("#6E822B"),
                Color.parseColor("#366231"),
                Color.parseColor("#E4D8C0"),
                Color.parseColor("#D5C391"),
                Color.parseColor("#73462F"),
                Color.parseColor("#3E3129")
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontColorAdapter(EditActivity.this, color, new FontColorAdapter.ColorClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentSticker.getTextPaint().setStyle(Paint.Style.FILL);
                // The shader is removed so the paint draws the flat color.
                currentSticker.getTextPaint().setShader(null);
                currentSticker.setTextColor(color[position]);

                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }
        }));

    }


    /**
     * Sets up flat strokes. The bar clears the shader and sets STROKE style with width progress /
     * 100. List items set the paint color directly.
     */
    public final void setupStrokeColor(TextView seekbar_tv, SeekBar seekBar, RecyclerView recyclerView) {
        seekBar.setMax(500);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                seekbar_tv.setText("" + progress / 100);

                currentSticker.getTextPaint().setShader(null);
                currentSticker.getTextPaint().setStrokeWidth(progress / 100);
                currentSticker.getTextPaint().setStyle(Paint.Style.STROKE);
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        int color[] = {
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#BBBBBB"),
                Color.parseColor("#4E4E4E"),
                Color.parseColor("#212121"),
                Color.parseColor("#000000"),
                Color.parseColor("#FFD7CD"),
                Color.parseColor("#F9AB9E"),
                Color.parseColor("#ED5C61"),
                Color.parseColor("#CB3244"),
                Color.parseColor("#CD181F"),
                Color.parseColor("#FE0000"),
                Color.parseColor("#FFF1CA"),
                Color.parseColor("#FDE372"),
                Color.parseColor("#F3AF5A"),
                Color.parseColor("#EE3F10"),
                Color.parseColor("#FFF1F1"),
                Color.parseColor("#FFE1E3"),
                Color.parseColor("#FFA4B9"),
                Color.parseColor("#FF689F"),
                Color.parseColor("#FB2D78"),
                Color.parseColor("#E7D4E7"),
                Color.parseColor("#D2A6D7"),
                Color.parseColor("#B966AE"),
                Color.parseColor("#A43B8F"),
                Color.parseColor("#65228C"),
                Color.parseColor("#9AD0FC"),
                Color.parseColor("#81ADEA"),
                Color.parseColor("#2861A8"),
                Color.parseColor("#0F2E89"),
                Color.parseColor("#161982"),
                Color.parseColor("#A5E7F7"),
                Color.parseColor("#7AE4FE"),
                Color.parseColor("#00B0D1"),
                Color.parseColor("#058BC0"),
                Color.parseColor("#08457E"),
                Color.parseColor("#DEEFE9"),
                Color.parseColor("#B2D0C4"),
                Color.parseColor("#4DB09E"),
                Color.parseColor("#20897B"),
                Color.parseColor("#0E664E"),
                Color.parseColor("#D2E4A6"),
                Color.parseColor("#AACE88"),
                Color.parseColor("#A4AF39"),
                Color.parseColor("#6E822B"),
                Color.parseColor("#366231"),
                Color.parseColor("#E4D8C0"),
                Color.parseColor("#D5C391"),
                Color.parseColor("#73462F"),
                Color.parseColor("#3E3129")
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontColorAdapter(EditActivity.this, color, new FontColorAdapter.ColorClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                currentSticker.getTextPaint().setShader(null);
                // refreshPaint runs before setColor, so the chosen color is the last value this
                // handler writes to the paint.
                currentSticker.refreshPaint();
                currentSticker.getTextPaint().setColor(color[position]);
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }
        }));

    }

    /**
     * Sets up flat label backgrounds. List items replace the sticker background with a rounded
     * rectangle in the chosen color. The bar changes that background's alpha, capped at 255.
     */
    public final void setupLabelColor(TextView seekbar_tv, SeekBar seekBar, RecyclerView recyclerView) {
        seekBar.setMax(500);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekbar_tv.setText("" + progress / 100);

                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    my_drawable.setAlpha(Math.min(progress, 255));
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        int color[] = {
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#BBBBBB"),
                Color.parseColor("#4E4E4E"),
                Color.parseColor("#212121"),
                Color.parseColor("#000000"),
                Color.parseColor("#FFD7CD"),
                Color.parseColor("#F9AB9E"),
                Color.parseColor("#ED5C61"),
                Color.parseColor("#CB3244"),
                Color.parseColor("#CD181F"),
                Color.parseColor("#FE0000"),
                Color.parseColor("#FFF1CA"),
                Color.parseColor("#FDE372"),
                Color.parseColor("#F3AF5A"),
                Color.parseColor("#EE3F10"),
                Color.parseColor("#FFF1F1"),
                Color.parseColor("#FFE1E3"),
                Color.parseColor("#FFA4B9"),
                Color.parseColor("#FF689F"),
                Color.parseColor("#FB2D78"),
                Color.parseColor("#E7D4E7"),
                Color.parseColor("#D2A6D7"),
                Color.parseColor("#B966AE"),
                Color.parseColor("#A43B8F"),
                Color.parseColor("#65228C"),
                Color.parseColor("#9AD0FC"),
                Color.parseColor("#81ADEA"),
                Color.parseColor("#2861A8"),
                Color.parseColor("#0F2E89"),
                Color.parseColor("#161982"),
                Color.parseColor("#A5E7F7"),
                Color.parseColor("#7AE4FE"),
                Color.parseColor("#00B0D1"),
                Color.parseColor("#058BC0"),
                Color.parseColor("#08457E"),
                Color.parseColor("#DEEFE9"),
                Color.parseColor("#B2D0C4"),
                Color.parseColor("#4DB09E"),
                Color.parseColor("#20897B"),
                Color.parseColor("#0E664E"),
                Color.parseColor("#D2E4A6"),
                Color.parseColor("#AACE88"),
                Color.parseColor("#A4AF39"),
                Color.parseColor("#6E822B"),
                Color.parseColor("#366231"),
                Color.parseColor("#E4D8C0"),
                Color.parseColor("#D5C391"),
                Color.parseColor("#73462F"),
                Color.parseColor("#3E3129")
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontColorAdapter(EditActivity.this, color, new FontColorAdapter.ColorClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                currentSticker.getTextPaint().setShader(null);
                GradientDrawable gd = new GradientDrawable();
                // Both gradient stops use the same color, which gives a solid fill.
                gd.setColors(new int[]{color[position], color[position]});
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10);
                currentSticker.setDrawable(gd);

                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }
        }));

    }

    /**
     * Applies the look chosen by filterIndex off the UI thread. onPreExecute shows the loading
     * dialog and copies the activity's sourceBitmap into this task's own field of the same name.
     * doInBackground computes resultBitmap, and onPostExecute dismisses the dialog and shows the
     * result.
     */
    public class ColorFilterTask extends AsyncTask<Void, Void, Void> {
        public Bitmap resultBitmap = null;
        public Bitmap sourceBitmap = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
            sourceBitmap = getSourceBitmap(EditActivity.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (sourceBitmap != null) {
                // Each look is applied to the untouched source, not to the bitmap on screen, so
                // looks do not stack. Picking Look_3 then Look_5 shows applyColor(source,
                // c_look_5). Index 0 shows the source unchanged; any index outside 0 to 20 leaves
                // resultBitmap null.
                if (getFilterIndex(EditActivity.this) == 0)
                    resultBitmap = sourceBitmap;

                else if (getFilterIndex(EditActivity.this) == 1)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_1));
                else if (getFilterIndex(EditActivity.this) == 2)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_2));
                else if (getFilterIndex(EditActivity.this) == 3)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_3));
                else if (getFilterIndex(EditActivity.this) == 4)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_4));
                else if (getFilterIndex(EditActivity.this) == 5)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_5));
                else if (getFilterIndex(EditActivity.this) == 6)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_6));
                else if (getFilterIndex(EditActivity.this) == 7)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_7));
                else if (getFilterIndex(EditActivity.this) == 8)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_8));
                else if (getFilterIndex(EditActivity.this) == 9)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_9));
                else if (getFilterIndex(EditActivity.this) == 10)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_10));
                else if (getFilterIndex(EditActivity.this) == 11)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_11));
                else if (getFilterIndex(EditActivity.this) == 12)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_12));
                else if (getFilterIndex(EditActivity.this) == 13)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_13));
                else if (getFilterIndex(EditActivity.this) == 14)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_14));
                else if (getFilterIndex(EditActivity.this) == 15)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_15));
                else if (getFilterIndex(EditActivity.this) == 16)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_16));
                else if (getFilterIndex(EditActivity.this) == 17)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_17));
                else if (getFilterIndex(EditActivity.this) == 18)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_18));
                else if (getFilterIndex(EditActivity.this) == 19)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_19));
                else if (getFilterIndex(EditActivity.this) == 20)
                    resultBitmap = ImageFilter.applyColor(sourceBitmap, getResources().getColor(R.color.c_look_20));

            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getLoadingDialog(EditActivity.this) != null && getLoadingDialog(EditActivity.this).isShowing()) {
                getLoadingDialog(EditActivity.this).dismiss();
            }
            // A null result leaves photoView showing whatever it already showed.
            if (resultBitmap != null) {
                photoView.setImageBitmap(resultBitmap);
            }
        }
    }

    /**
     * Hides the soft keyboard using v's window token; exceptions are ignored.
     */
    public void hideKeyboard(View v) {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    public final void setupExtras() {

    }

    /**
     * Creates a non-cancelable dialog with a frame animation on rotate_img and a transparent
     * window background. Each call replaces loadingDialog with a new dialog, and ColorFilterTask
     * dismisses it in onPostExecute.
     */
    public void showLoadingDialog() {

        LayoutInflater inflaters = LayoutInflater.from(EditActivity.this);
        View layout = inflaters.inflate(R.layout.loading_custom_filter, null);
        loadingDialog = new Dialog(this, R.style.AppTheme);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout);
        ImageView imageView = loadingDialog.findViewById(R.id.rotate_img);
        imageView.setBackgroundResource(R.drawable.flip_animation);
        // The background set just above comes from an AnimationDrawable resource, so the cast
        // holds and start() begins the frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Resets the toolbar highlight. For request code 52 with RESULT_OK, it decodes the image at
     * the returned "path" extra and stores it in sourceBitmap, rotated to match its EXIF
     * orientation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        updateToolIcons(-1, instance);
        if (requestCode == 52 && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("path"));
            try {
                ExifInterface exifInterface = new ExifInterface(intent.getStringExtra("path"));
                // Orientations of 180, 90 and 270 degrees are rotated by that amount; any other
                // value, including undefined, keeps the bitmap as decoded. If reading EXIF throws
                // an IOException, sourceBitmap keeps its previous value.
                switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        sourceBitmap = BitmapUtils.rotate(bitmap, 180);
                        return;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        sourceBitmap = BitmapUtils.rotate(bitmap, 90);
                        return;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        sourceBitmap = BitmapUtils.rotate(bitmap, 270);
                        return;
                    default:
                        sourceBitmap = bitmap;
                        return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back closes one layer at a time, checked in this order: the text tool panel (restoring the
     * toolbar), filterPanel, the text entry panel, the overlay, then effectPanel. Only when none
     * is visible does the activity finish, and AdManager.interstitialCount is incremented.
     */
    @Override
    public void onBackPressed() {
        updateToolIcons(-1, instance);
        if (textToolPanel.getVisibility() == View.VISIBLE) {
            textEditPanel.setVisibility(View.GONE);
            optionsPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            textToolPanel.setVisibility(View.GONE);
            overlayPanel.setVisibility(View.GONE);
            toolScroll.setVisibility(View.VISIBLE);
        } else if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        } else if (textEditPanel.getVisibility() == View.VISIBLE) {
            textEditPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
        } else if (overlayPanel.getVisibility() == View.VISIBLE) {
            overlayPanel.setVisibility(View.GONE);
        } else if (effectPanel.getVisibility() == View.VISIBLE) {
            effectPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            AdManager.interstitialCount++;
        }
    }

    /**
     * Captures canvasFrame, photo plus stickers, through its drawing cache. It writes the capture
     * as a quality-100 JPEG under Downloads/<app name>, creating the folder if needed. The file
     * name is Photo_ followed by month, day, an underscore, then hours, minutes and seconds; a
     * file saved in the same second is deleted and replaced.
     */
    public final void saveImage() {
        canvasFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = canvasFrame.getDrawingCache();

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                "/" + getResources().getString(R.string.app_name);
        File myDir = new File("" + root);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String fname = String.format("Photo_%s.jpg", sdf.format(curDate));
        File file = new File(root, fname);
        if (file.exists()) {
            file.delete();
        }



        // On any write failure, the dialog is dismissed, a toast is shown and no share screen
        // opens. The finally block turns the drawing cache off in both cases.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {

            e.printStackTrace();
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;

        } finally {
            canvasFrame.setDrawingCacheEnabled(false);
        }


        // Scanning adds the saved file to the media store; the completion callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        // The share screen receives the saved path in the "imagepath" extra and opens through
        // AdManager.launchWithInterstitial.
        Intent intent = new Intent(EditActivity.this, ImageShareActivity.class);
        intent.putExtra("imagepath", file.getAbsolutePath());
        AdManager.launchWithInterstitial(EditActivity.this, intent);
    }

    /**
     * Wires the text tool row. Style opens the font panel and reloads the font lists, the color
     * icon opens the style tabs through setupTextStyleTabs, and layer shows the font list. Each
     * button shows optionsPanel and hides the other two panels.
     */
    public final void setupToolButtons() {
        backButton.setOnClickListener(v -> {
            textEditPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            optionsPanel.setVisibility(View.GONE);
            textToolPanel.setVisibility(View.GONE);
            toolScroll.setVisibility(View.VISIBLE);
            hideKeyboard(v);
        });


        styleButton.setOnClickListener(v -> {
            getStickerPanel(EditActivity.this).setVisibility(View.GONE);
            getFontListPanel(EditActivity.this).setVisibility(View.GONE);
            loadFontLists();
            optionsPanel.setVisibility(View.VISIBLE);
            getFontPanel(EditActivity.this).setVisibility(View.VISIBLE);
        });

        stickerButton.setOnClickListener(v -> {
            getFontPanel(EditActivity.this).setVisibility(View.GONE);
            getFontPanel(EditActivity.this).setVisibility(View.GONE);
            getFontListPanel(EditActivity.this).setVisibility(View.GONE);
            optionsPanel.setVisibility(View.VISIBLE);
            getStickerPanel(EditActivity.this).setVisibility(View.VISIBLE);
            setupTextStyleTabs();
        });

        layerButton.setOnClickListener(v -> {
            getFontListPanel(EditActivity.this).setVisibility(View.VISIBLE);
            getFontPanel(EditActivity.this).setVisibility(View.GONE);
            optionsPanel.setVisibility(View.VISIBLE);
            getStickerPanel(EditActivity.this).setVisibility(View.GONE);
        });
    }

    /**
     * Lists three asset folders: font_view for effect previews, fonts for typefaces and
     * font_effect for shader images. A listing failure leaves that list empty.
     */
    public void loadFontLists() {
        String[] fontList = new String[0];
        try {
            fontList = getAssets().list("font_view");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] fontName = new String[0];
        try {
            fontName = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] fontPic = new String[0];
        try {
            fontPic = getAssets().list("font_effect");
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<String> fontPreviews = new ArrayList<String>(Arrays.asList(fontList));
        ArrayList<String> fontFiles = new ArrayList<String>(Arrays.asList(fontName));
        ArrayList<String> fontEffects = new ArrayList<String>(Arrays.asList(fontPic));

        RecyclerView recyclerView = findViewById(R.id.rv_tab_item_list);
        RecyclerView rvFont = findViewById(R.id.rvFont);

        rvFont.setLayoutManager(new LinearLayoutManager(EditActivity.this));
        // Tapping a font loads fonts/<name> as a Typeface onto currentSticker. getCurrentSticker
        // returns null until a text sticker exists.
        rvFont.setAdapter(new dataListAdapter(EditActivity.this, fontFiles, new com.midebex.photoeditor.photosuit.police.uniform.maker.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TextSticker currentSticker = getCurrentSticker(EditActivity.this);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles.get(position));
                currentSticker.setTypeface(typeface);

                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);
            }
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new TextItemAdapter(this, fontPreviews, new TextItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the font_view preview list but indexes the font_effect
                // files. The two folders must therefore list their files in matching order, and
                // font_effect needs at least as many entries as font_view.
                shaderBitmap = loadAssetBitmap(EditActivity.this, "font_effect/" + fontEffects.get(position));
                Shader shader = new BitmapShader(shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

                TextSticker currentSticker = getCurrentSticker(EditActivity.this);
                currentSticker.getTextPaint().setShader(shader);

                Drawable my_drawable = currentSticker.getDrawable();
                if (my_drawable != null) {
                    currentSticker.setDrawable(my_drawable);
                }
                currentSticker.resizeText();
                stickerView.replace(currentSticker);

            }
        }));
    }

    /**
     * Builds the horizontal filter strip from the local icon and name arrays. A click stores the
     * index and starts a new ColorFilterTask.
     */
    public void setupFilterList() {
        filterAdapter = new FilterAdapter(this, filterIconIds, filterNames, new FilterAdapter.OnFilterClickListener() {
            @Override
            public void onFilterClick(int index, View row, int[] location) {
                setFilterIndex(EditActivity.this, index);
                new ColorFilterTask().execute(new Void[0]);
            }
        });

        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setAdapter(filterAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlocks stickerView, which the save button locks, so stickers can be moved again after
        // returning from the share screen.
        stickerView.setLocked(false);
        // The small native ad is requested once per activity instance and only when a network is
        // available; overlayShown is set before the call.
        if (!overlayShown && AdManager.isNetworkAvailable(EditActivity.this)) {
            overlayShown = true;

            AdManager.loadMaxNative(EditActivity.this, findViewById(R.id.smallBannerContainer), "small");

        }

    }

    /**
     * Each static accessor below reads or writes one field of the given activity, and each setter
     * returns the value it stored.
     */
    public static ArrayList getFilterGroups(EditActivity editActivity) {
        return editActivity.filterGroups;
    }

    public static ArrayList setFilterGroups(EditActivity editActivity, ArrayList arrayList) {
        editActivity.filterGroups = arrayList;
        return arrayList;
    }

    public static ArrayList getFilterItems(EditActivity editActivity) {
        return editActivity.filterItems;
    }

    /**
     * Returns null before any text sticker has been created or selected.
     */
    public static TextSticker getCurrentSticker(EditActivity editActivity) {
        return editActivity.currentSticker;
    }

    public static TextSticker setCurrentSticker(EditActivity editActivity, TextSticker textSticker) {
        editActivity.currentSticker = textSticker;
        return textSticker;
    }

    public static RelativeLayout getTextToolPanel(EditActivity editActivity) {
        return editActivity.textToolPanel;
    }

    public static RelativeLayout getFontPanel(EditActivity editActivity) {
        return editActivity.fontPanel;
    }

    public static RelativeLayout getStickerPanel(EditActivity editActivity) {
        return editActivity.stickerPanel;
    }

    public static LinearLayout getFontListPanel(EditActivity editActivity) {
        return editActivity.fontListPanel;
    }

    /**
     * selectedColor is shared by the picker, the shadow color row and the shadow seek bars.
     */
    public static int getSelectedColor(EditActivity editActivity) {
        return editActivity.selectedColor;
    }

    public static int setSelectedColor(EditActivity editActivity, int colorInt) {
        editActivity.selectedColor = colorInt;
        return colorInt;
    }

    public static int getImageWidth(EditActivity editActivity) {
        return editActivity.imageWidth;
    }

    public static int setImageWidth(EditActivity editActivity, int width) {
        editActivity.imageWidth = width;
        return width;
    }

    public static EditText getTextInput(EditActivity editActivity) {
        return editActivity.textInput;
    }

    public static boolean isTextEditMode(EditActivity editActivity) {
        return editActivity.textEditMode;
    }

    public static int getImageHeight(EditActivity editActivity) {
        return editActivity.imageHeight;
    }

    public static int setImageHeight(EditActivity editActivity, int height) {
        editActivity.imageHeight = height;
        return height;
    }

    public static boolean setTextEditMode(EditActivity editActivity, boolean textEditMode) {
        editActivity.textEditMode = textEditMode;
        return textEditMode;
    }

    /**
     * filterIndex starts at 0, the unfiltered look, until a filter is tapped.
     */
    public static int getFilterIndex(EditActivity editActivity) {
        return editActivity.filterIndex;
    }

    public static int setFilterIndex(EditActivity editActivity, int filterIndex) {
        editActivity.filterIndex = filterIndex;
        return filterIndex;
    }

    public static Bitmap getSourceBitmap(EditActivity editActivity) {
        return editActivity.sourceBitmap;
    }

    public static Dialog getSaveDialog(EditActivity editActivity) {
        return editActivity.saveDialog;
    }

    public static Dialog setSaveDialog(EditActivity editActivity, Dialog dialog) {
        editActivity.saveDialog = dialog;
        return dialog;
    }

    /**
     * Calls saveImage directly, without the save button's dialog, lock and delay.
     */
    public static void runSaveImage(EditActivity editActivity) {
        editActivity.saveImage();
    }

    public static Bitmap getShaderBitmap(EditActivity editActivity) {
        return editActivity.shaderBitmap;
    }

    public static Bitmap setShaderBitmap(EditActivity editActivity, Bitmap bitmap) {
        editActivity.shaderBitmap = bitmap;
        return bitmap;
    }

    public static String getColorTarget(EditActivity editActivity) {
        return editActivity.colorTarget;
    }

    public static String setColorTarget(EditActivity editActivity, String colorTarget) {
        editActivity.colorTarget = colorTarget;
        return colorTarget;
    }

    public static String getColorMode(EditActivity editActivity) {
        return editActivity.colorMode;
    }

    public static String setColorMode(EditActivity editActivity, String colorMode) {
        editActivity.colorMode = colorMode;
        return colorMode;
    }

    /**
     * Each show* helper forwards to the matching setup* method, which rebinds the shared seek bar
     * and color list.
     */
    public static void showFillColor(EditActivity editActivity, TextView textView, SeekBar seekBar, RecyclerView recyclerView) {
        editActivity.setupFillColor(textView, seekBar, recyclerView);
    }

    public static void showFillGradient(EditActivity editActivity, TextView textView, SeekBar seekBar, RecyclerView recyclerView) {
        editActivity.setupFillGradient(textView, seekBar, recyclerView);
    }

    public static int getScreenWidth(EditActivity editActivity) {
        return editActivity.screenWidth;
    }

    public static void showLabelColor(EditActivity editActivity, TextView textView, SeekBar seekBar, RecyclerView recyclerView) {
        editActivity.setupLabelColor(textView, seekBar, recyclerView);
    }

    public static void showLabelGradient(EditActivity editActivity, TextView textView, SeekBar seekBar, RecyclerView recyclerView) {
        editActivity.setupLabelGradient(textView, seekBar, recyclerView);
    }

    public static void showStrokeColor(EditActivity editActivity, TextView textView, SeekBar seekBar, RecyclerView recyclerView) {
        editActivity.setupStrokeColor(textView, seekBar, recyclerView);
    }

    public static void showStrokeGradient(EditActivity editActivity, TextView textView, SeekBar seekBar, RecyclerView recyclerView) {
        editActivity.setupStrokeGradient(textView, seekBar, recyclerView);
    }

    public static int getTextSize(EditActivity editActivity) {
        return editActivity.textSize;
    }

    public static Dialog getLoadingDialog(EditActivity editActivity) {
        return editActivity.loadingDialog;
    }

    /**
     * Holds the position of the last tapped filter; ColorFilterTask reads it through
     * getFilterIndex.
     */
    public int filterIndex;

}
