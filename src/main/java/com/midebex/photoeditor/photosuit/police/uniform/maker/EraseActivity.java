package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ads.AdManager;

/**
 * Erases parts of the flip screen's cut-out. Finger strokes clear a copy of
 * FlipActivity.sourceBitmap to transparent; done puts the copy back, and the flip screen shows it
 * on resume. Back leaves the cut-out as it was.
 */
public class EraseActivity extends Activity {
    public ImageView eraseImageView;
    public Bitmap erasedBitmap;
    public Canvas eraseCanvas;
    public Paint erasePaint;
    // Last point of the stroke, in bitmap pixels.
    public float lastX, lastY;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        setContentView(R.layout.activity_erase);
        eraseImageView = findViewById(R.id.iv_erase);

        // A mutable copy, so the cut-out is only changed when done is pressed.
        erasedBitmap = FlipActivity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseCanvas = new Canvas(erasedBitmap);
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        eraseImageView.setImageBitmap(erasedBitmap);

        eraseImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the touch from view to bitmap pixels through the inverse of the image's
                // fitCenter matrix, and sizes the brush to 24 dp on screen.
                Matrix inverse = new Matrix();
                eraseImageView.getImageMatrix().invert(inverse);
                float[] point = {event.getX() - eraseImageView.getPaddingLeft(), event.getY() - eraseImageView.getPaddingTop()};
                inverse.mapPoints(point);
                erasePaint.setStrokeWidth(inverse.mapRadius(AdManager.dpToPixels(24.0f, EraseActivity.this)));
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        eraseCanvas.drawPoint(point[0], point[1], erasePaint);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        eraseCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
                        break;
                }
                lastX = point[0];
                lastY = point[1];
                eraseImageView.invalidate();
                return true;
            }
        });

        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlipActivity.sourceBitmap = erasedBitmap;
                finish();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
