/*
 * Lets the user free-hand crop the image whose file path arrives in the "ImagePath" extra. A
 * finished crop is stored in the static croppedBitmap, and SuitCatActivity is opened through
 * AdManager's interstitial launcher. The done button instead sends the original path to
 * CropActivity as "path". A small native ad loads into the "ad" container once per activity
 * instance.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gomsang.drawcropandroid.library.DrawCropView;

import app.ads.AdManager;

public class MainActivity extends Activity {
    /**
     * Static so the next activity can read the crop without passing a bitmap in an Intent. It
     * holds the latest crop until another replaces it.
     */
    public static Bitmap croppedBitmap;
    public String imagePath;
    /**
     * Keeps onResume from loading the ad more than once. If the network is down on the first
     * resume, a later resume tries again.
     */
    public boolean adShown = false;

    public static String getImagePath(MainActivity mainActivity) {
        return mainActivity.imagePath;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super on every back press, including the one the cross button triggers.
        AdManager.interstitialCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_crop);
        Intent intent = getIntent();
        this.imagePath = intent.getStringExtra("ImagePath");
        DrawCropView drawCropView = findViewById(R.id.drawCropView);
        // decodeFile returns null for a missing or undecodable file, and that null goes straight
        // to the crop view.
        Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
        drawCropView.setImageBitmap(bitmap);
        drawCropView.setDistanceCloser(1000);

        drawCropView.setOnCropListener(new DrawCropView.OnCropListener() {
            @Override
            public void onCrop(Bitmap croppedImage) {
                croppedBitmap = croppedImage;

                Intent intent = new Intent(MainActivity.this, SuitCatActivity.class);
                AdManager.launchWithInterstitial(MainActivity.this, intent);
            }
        });
        findViewById(R.id.imgCrossCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imgDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this.getApplicationContext(), CropActivity.class);
                intent.putExtra("path", getImagePath(MainActivity.this));
                AdManager.launchWithInterstitial(MainActivity.this, intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!adShown && AdManager.isNetworkAvailable(this)) {
            adShown = true;

            FrameLayout container = findViewById(R.id.ad);
            AdManager.loadMaxNative(this , container, "small");
        }

    }
}
