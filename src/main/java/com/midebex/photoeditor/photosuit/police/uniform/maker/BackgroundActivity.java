/*
 * Builds a list from the pictures under assets/background. Each one is decoded once into a Bitmap
 * and shown full width, 120 dp tall, with 8 dp below it. Picking one closes the screen. Back, by
 * key or by the on-screen arrow, raises AdManager.interstitialCount on the way out.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.ads.AdManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Offers the pictures under assets/background. The one tapped becomes FlipActivity.savedBitmap,
 * which the flip screen shows in its overlay view on resume.
 */
public class BackgroundActivity extends Activity {
    /**
     * Holds one ImageView per asset, added in onCreate.
     */
    public LinearLayout backgroundList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counts every back exit, including the on-screen arrow, which routes through this method.
        AdManager.interstitialCount++;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_background);
        backgroundList = findViewById(R.id.background_list);

        try {
            // One row per picture, in the order the assets list gives.
            for (String name : getAssets().list("background")) {
                // The listed names are relative to the folder, so "background/" is put back in
                // front to open each one from the assets root.
                InputStream in = getAssets().open("background/" + name);
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The decoded bitmap itself is handed over, and it stays on the static
                        // field after this screen is gone.
                        FlipActivity.savedBitmap = bitmap;
                        finish();
                    }
                });
                // Each row is 120 dp tall with an 8 dp gap below, both converted through
                // AdManager.dpToPixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdManager.dpToPixels(120.0f, this));
                params.setMargins(0, 0, 0, AdManager.dpToPixels(8.0f, this));
                backgroundList.addView(imageView, params);
            }
        } catch (IOException e) {
            // A failure to list or open an asset ends the loop. Rows already added stay, and the
            // back arrow below is still wired.
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
