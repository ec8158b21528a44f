package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.AdManager;

/**
 * Rectangle crop, opened from the cut-out screen's done button with the photo's "path". The user
 * drags a rectangle over the photo; done cuts the photo to it and hands the result on as the
 * free-hand cut-out does, through MainActivity.croppedBitmap to the suit categories.
 */
public class CropActivity extends Activity {
    public Bitmap bitmap;
    public ImageView cropImage;
    public View cropFrame;
    public float startX, startY;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        setContentView(R.layout.activity_crop_rect);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        cropImage = findViewById(R.id.cropImage);
        cropFrame = findViewById(R.id.cropFrame);
        cropImage.setImageBitmap(bitmap);

        // The frame follows the finger from where it went down; both views share the same origin.
        cropImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropFrame.getLayoutParams();
                params.leftMargin = (int) Math.min(startX, event.getX());
                params.topMargin = (int) Math.min(startY, event.getY());
                params.width = (int) Math.abs(event.getX() - startX);
                params.height = (int) Math.abs(event.getY() - startY);
                cropFrame.setLayoutParams(params);
                cropFrame.setVisibility(View.VISIBLE);
                return true;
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
                Bitmap cropped = cropToFrame();
                if (cropped == null) {
                    Toast.makeText(CropActivity.this, "Drag over the photo to choose an area", Toast.LENGTH_SHORT).show();
                    return;
                }
                MainActivity.croppedBitmap = cropped;
                Intent intent = new Intent(CropActivity.this, SuitCatActivity.class);
                AdManager.launchWithInterstitial(CropActivity.this, intent);
            }
        });
    }

    /**
     * Maps the frame from view pixels back into the photo through the inverse of the image
     * view's fit, keeps the part that lies on the photo, and cuts it out. Null when nothing of
     * the photo is inside the frame.
     */
    public Bitmap cropToFrame() {
        if (bitmap == null || cropFrame.getVisibility() != View.VISIBLE) {
            return null;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropFrame.getLayoutParams();
        RectF area = new RectF(params.leftMargin - cropImage.getPaddingLeft(), params.topMargin - cropImage.getPaddingTop(),
                params.leftMargin - cropImage.getPaddingLeft() + params.width, params.topMargin - cropImage.getPaddingTop() + params.height);
        Matrix inverse = new Matrix();
        cropImage.getImageMatrix().invert(inverse);
        inverse.mapRect(area);
        Rect rect = new Rect();
        area.round(rect);
        if (rect.isEmpty() || !rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
