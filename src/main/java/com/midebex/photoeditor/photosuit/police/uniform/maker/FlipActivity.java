/*
 * Shows a photo loaded from the file named by the "path" extra, and above it a second layer that
 * reuses the static cropped bitmap from MainActivity. The two radio buttons decide which of the
 * two layers gets an ImageTouchListener, and the flip buttons mirror a layer horizontally. Saving
 * runs in three ordered phases. The work area is captured on the main thread, the capture is
 * written as a PNG in the background, and then EditActivity opens with the file's path. The static
 * bitmaps are shared across the activity and its task, and onResume reloads the static source and
 * overlay bitmaps each time the screen returns.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.ads.AdManager;
import app.ads.ImageTouchListener;

import java.io.File;
import java.io.FileOutputStream;

public class FlipActivity extends Activity {
    public ImageView photoImageView, sourceImageView, overlayImageView;
    public LinearLayout eraseButton, backgroundButton;
    public LinearLayout flipPhotoButton, flipSourceButton;
    public RadioButton topRadio, bottomRadio;
    public RadioGroup flipGroup;
    public CardView saveCard;
    public Bitmap decodedBitmap;
    public String imagePath;
    public ProgressBar progressBar;
    public RelativeLayout canvasLayout;
    /**
     * sourceBitmap is reloaded into the source layer on every resume. savedBitmap is never
     * assigned in this class, but it is read in onResume. snapshotBitmap carries the capture from
     * onPreExecute to the later phases, and null there marks a failed save.
     */
    public static Bitmap sourceBitmap,snapshotBitmap,savedBitmap;
    /**
     * Makes the native ad load at most once per activity instance, even though onResume runs again
     * after each return from another screen.
     */
    public boolean adShown = false;

    // type 1 flips vertically, type 2 horizontally; any other type gives null
    public static Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        // The negative scale mirrors around the origin, and createBitmap shifts the result back
        // into bounds. For type 2 on a 100-pixel-wide bitmap, column 0 ends up at column 99 and
        // the size is unchanged.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The counter goes up even though super.onBackPressed has already finished the activity.
        AdManager.interstitialCount++;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from API 21. The color only takes effect once the window
        // draws the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(com.mbridge.msdk.R.color.black));
        }
        setContentView(R.layout.activity_flip);
        imagePath = getIntent().getStringExtra("path");
        // Same object as MainActivity.croppedBitmap, not a copy.
        sourceBitmap = MainActivity.croppedBitmap;

        sourceImageView = findViewById(R.id.iv_source_image);
        photoImageView = findViewById(R.id.iv_dag_photo);
        overlayImageView = findViewById(R.id.iv_source_overlay);
        // The view with id iv_save is the button that opens EraseActivity.
        eraseButton = findViewById(R.id.iv_save);
        progressBar = findViewById(R.id.progress_save);
        backgroundButton = findViewById(R.id.iv_background);
        flipPhotoButton = findViewById(R.id.iv_flip_photo);
        flipSourceButton = findViewById(R.id.iv_flip_source);
        flipGroup = findViewById(R.id.radioGroup_select);
        topRadio = findViewById(R.id.topRadio);
        bottomRadio = findViewById(R.id.bottomRadio);
        canvasLayout = findViewById(R.id.rl_work_area);
        saveCard = findViewById(R.id.save_manual);

        // decodeFile returns null when the file cannot be read or decoded, and the photo layer
        // then stays empty.
        decodedBitmap = BitmapFactory.decodeFile(imagePath);
        photoImageView.setImageBitmap(decodedBitmap);
        sourceImageView.setImageBitmap(sourceBitmap);

        flipPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips whatever is shown now, so each tap mirrors the current state. Two taps
                // give back the original orientation. The cast relies on the view holding a bitmap
                // set through setImageBitmap; with no photo there is nothing to flip.
                Bitmap bitmap = ((BitmapDrawable) photoImageView.getDrawable()).getBitmap();
                if (bitmap == null) {
                    return;
                }
                photoImageView.setImageBitmap(flipBitmap(bitmap, 2));
            }
        });

        flipSourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flipped copy lives only in the view. sourceBitmap is not replaced, so
                // onResume puts the unflipped bitmap back.
                Bitmap bitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
                sourceImageView.setImageBitmap(flipBitmap(bitmap, 2));
            }
        });

        // By default the photo layer receives drag gestures and the source layer ignores touches,
        // the same as tapping the top radio.
        topRadio.setChecked(true);
        photoImageView.setOnTouchListener(new ImageTouchListener());
        sourceImageView.setOnTouchListener(null);

        topRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checked states are set by hand. Each switch gives a fresh
                // ImageTouchListener to the selected layer and removes the listener from the
                // other, so only one layer moves at a time.
                getTopRadio(FlipActivity.this).setChecked(true);
                getBottomRadio(FlipActivity.this).setChecked(false);
                photoImageView.setOnTouchListener(new ImageTouchListener());
                sourceImageView.setOnTouchListener(null);
            }
        });
        bottomRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTopRadio(FlipActivity.this).setChecked(false);
                getBottomRadio(FlipActivity.this).setChecked(true);
                sourceImageView.setOnTouchListener(new ImageTouchListener());
                photoImageView.setOnTouchListener(null);

            }
        });

        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FlipActivity.this.getApplicationContext(), EraseActivity.class);
                // The intent is passed to AdManager instead of being started directly.
                AdManager.launchWithInterstitial(FlipActivity.this, i);
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FlipActivity.this.getApplicationContext(), BackgroundActivity.class);
                AdManager.launchWithInterstitial(FlipActivity.this, i);
            }
        });

        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveBitmapTask().execute(new Void[0]);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This replaces any flip shown on the source layer with the static bitmap. The overlay is
        // only replaced when savedBitmap is set, so otherwise it keeps its current image.
        sourceImageView.setImageBitmap(sourceBitmap);
        if (savedBitmap != null) {
            overlayImageView.setImageBitmap(savedBitmap);
        }
        if (!adShown && AdManager.isNetworkAvailable(this)) {
            adShown = true;
            AdManager.loadMaxNative(this,findViewById(R.id.native_ad_container),"small");
        }
    }

    /**
     * These static accessors let the anonymous listeners and the inner task reach this instance's
     * views.
     */
    public static RadioButton getTopRadio(FlipActivity activity) {
        return activity.topRadio;
    }

    public static RadioButton getBottomRadio(FlipActivity activity) {
        return activity.bottomRadio;
    }

    public static RelativeLayout getCanvasLayout(FlipActivity activity) {
        return activity.canvasLayout;
    }

    /**
     * This is an inner, non-static class, so it holds this activity. onPreExecute and
     * onPostExecute run on the main thread, and doInBackground runs between them.
     */
    public class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            snapshotBitmap = null;
            // The cache must be enabled before getDrawingCache can return a bitmap. It is switched
            // off only in onPostExecute, after the write, because disabling it discards the cached
            // bitmap.
            getCanvasLayout(FlipActivity.this).setDrawingCacheEnabled(true);
            // Captures the work area as it is currently drawn, including any moved or flipped
            // layers, on the main thread.
            snapshotBitmap = getCanvasLayout(FlipActivity.this).getDrawingCache();
        }

        // Stores the captured work area as Edit/Photo_Next_Bit.png in the app's files dir
        @Override
        public Void doInBackground(Void... params) {
            // The Edit folder inside app-private storage is created on the first save.
            String savePath = FlipActivity.this.getFilesDir() + "/Edit";
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is fixed, so every save overwrites the previous one.
            File file = new File(savePath, "Photo_Next_Bit" + ".png");
            try {
                FileOutputStream fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect. If getDrawingCache
                // returned null, this call throws, and the catch below handles it like a failed
                // write.
                snapshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                // A failure is logged, and onPostExecute stays on this screen.
                e.printStackTrace();
                snapshotBitmap = null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            getCanvasLayout(FlipActivity.this).setDrawingCacheEnabled(false);
            // A null here means the capture or the write failed, whether in onPreExecute or in
            // doInBackground.
            if (snapshotBitmap == null) {
                Toast.makeText(FlipActivity.this, "Could not save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // This path must match the folder and file name that doInBackground writes.
            String filePath = FlipActivity.this.getFilesDir() + "/Edit/Photo_Next_Bit.png";
            Intent i = new Intent(FlipActivity.this.getApplicationContext(), EditActivity.class);
            i.putExtra("path", filePath);
            AdManager.launchWithInterstitial(FlipActivity.this, i);
        }
    }
}
