// Small working replacement for the free-hand crop view: a finger path closed by lifting cuts the photo to that shape.
package com.gomsang.drawcropandroid.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawCropView extends View {
    public interface OnCropListener {
        void onCrop(Bitmap croppedImage);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private final Matrix viewToImage = new Matrix();
    private final Path viewPath = new Path();
    private final Path imagePath = new Path();
    private Bitmap bitmap;
    private OnCropListener listener;
    private float distanceCloser = 100;
    private float startX;
    private float startY;

    public DrawCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6);
        linePaint.setColor(Color.YELLOW);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateMatrix();
        invalidate();
    }

    /** How near, in pixels, the lifted finger must be to the path's start to close it. */
    public void setDistanceCloser(int distance) {
        distanceCloser = distance;
    }

    public void setOnCropListener(OnCropListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    // The photo is fitted into the view and centred; touches map back through the inverse.
    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageMatrix.invert(viewToImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, null);
        }
        canvas.drawPath(viewPath, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] point = {x, y};
        viewToImage.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewPath.reset();
                imagePath.reset();
                viewPath.moveTo(x, y);
                imagePath.moveTo(point[0], point[1]);
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                viewPath.lineTo(x, y);
                imagePath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                viewPath.lineTo(x, y);
                imagePath.lineTo(point[0], point[1]);
                // Lifted too far from the start, the path stays open and is dropped.
                if (Math.hypot(x - startX, y - startY) <= distanceCloser) {
                    imagePath.close();
                    Bitmap cropped = crop();
                    if (cropped != null && listener != null) {
                        listener.onCrop(cropped);
                    }
                }
                viewPath.reset();
                break;
        }
        invalidate();
        return true;
    }

    // The part of the photo inside the path, cut to the path's bounds; outside it is transparent.
    // A path off the photo, or one that encloses no pixel (a tap, a straight stroke), cuts nothing.
    private Bitmap crop() {
        RectF bounds = new RectF();
        imagePath.computeBounds(bounds, true);
        Rect area = new Rect();
        bounds.roundOut(area);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                || !new Region().setPath(imagePath, new Region(area))) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-area.left, -area.top);
        canvas.clipPath(imagePath);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
