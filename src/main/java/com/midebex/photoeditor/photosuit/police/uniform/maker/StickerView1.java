/*
 * Keeps an ordered list of stickers drawn after the children, with the last one on top, and one of
 * them selected as handlingSticker. onTouchEvent picks the selection and, in DRAG or ZOOM mode,
 * rebuilds its matrix from a snapshot taken when the gesture began. dispatchDraw then paints the
 * stickers, plus the selection's border and icons. Layout attributes decide whether the border and
 * icons appear and whether a touched sticker moves to the top.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import common.Sticker;

/**
 * Draws its stickers over its children (the photo). A touch selects the top sticker under the
 * finger; one finger drags it, two fingers zoom and rotate it. The selected sticker gets a border,
 * a remove icon at its top left (a tap deletes it) and a scale icon at its bottom right. Locked,
 * it shows neither and ignores touches, so a capture holds the stickers alone.
 */
public class StickerView1 extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerSelected(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickersCleared();

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * Gesture modes: NONE ignores moves, DRAG translates the sticker, and ZOOM scales and rotates
     * it about the midpoint of the two fingers.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Draw order is list order, so the last sticker is on top. getStickers hands out this live
     * list.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix at the start of the current drag or pinch; each move is
     * applied to a fresh copy of it.
     */
    private final Matrix downMatrix = new Matrix();
    private final boolean showBorder;
    private final boolean showIcons;
    private final boolean bringToFront;
    private Bitmap removeIcon;
    private Bitmap scaleIcon;
    /**
     * The selected sticker, or null. It gets the border and icons and is the one that gestures
     * move.
     */
    private Sticker handlingSticker;
    private OnStickerOperationListener listener;
    private boolean locked;
    private int mode = NONE;
    /**
     * Finger position at the start of a drag, or the midpoint of the two fingers during a zoom, in
     * view pixels.
     */
    private float downX;
    private float downY;
    /**
     * Finger spacing in pixels and the fingers' angle in degrees, taken when the second finger
     * went down.
     */
    private float oldDistance;
    private float oldRotation;

    public StickerView1(Context context) {
        this(context, null);
    }

    public StickerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StickerView);
        showBorder = attributes.getBoolean(R.styleable.StickerView_showBorder, true);
        showIcons = attributes.getBoolean(R.styleable.StickerView_showIcons, true);
        bringToFront = attributes.getBoolean(R.styleable.StickerView_bringToFrontCurrentSticker, true);
        borderPaint.setColor(attributes.getColor(R.styleable.StickerView_borderColor, Color.WHITE));
        // An alpha of 128 out of 255 draws the border at about half opacity unless the layout sets
        // another value.
        borderPaint.setAlpha(attributes.getInteger(R.styleable.StickerView_borderAlpha, 128));
        attributes.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public StickerView1 setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Adds the sticker in the middle of the view, at half the view's size, and selects it. */
    public StickerView1 addSticker(@NonNull Sticker sticker) {
        // Before the first layout the view has no size to fit the sticker to, so the add is posted
        // and retried, repeating until a size exists.
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> addSticker(sticker));
            return this;
        }
        // Fits the sticker inside the view, then halves it. In a 1000x800 view, a 400x400 sticker
        // gets min(2.5, 2) / 2 = 1 and is offset by (1000 - 400) / 2 = 300 and (800 - 400) / 2 =
        // 200.
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        return this;
    }

    /** Redraws a sticker after a change; a sticker not shown yet takes the selected one's place. */
    public boolean replace(Sticker sticker) {
        if (sticker == null) {
            return false;
        }
        if (!stickers.contains(sticker)) {
            // The newcomer takes the selected sticker's slot in the draw order and its matrix, so
            // it appears in the same place and layer.
            int index = stickers.indexOf(handlingSticker);
            if (index < 0) {
                // With nothing selected there is no slot to fill, and the sticker is not added.
                return false;
            }
            sticker.setMatrix(handlingSticker.getMatrix());
            stickers.set(index, sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return true;
    }

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the photo lies under every sticker.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || handlingSticker == null) {
            return;
        }
        RectF bound = handlingSticker.getMappedBound();
        if (showBorder) {
            canvas.drawRect(bound, borderPaint);
        }
        if (showIcons) {
            loadIcons();
            // Each icon is centred on its corner by moving back half its width and half its
            // height.
            canvas.drawBitmap(removeIcon, bound.left - removeIcon.getWidth() / 2f, bound.top - removeIcon.getHeight() / 2f, null);
            canvas.drawBitmap(scaleIcon, bound.right - scaleIcon.getWidth() / 2f, bound.bottom - scaleIcon.getHeight() / 2f, null);
        }
    }

    private void loadIcons() {
        if (removeIcon == null) {
            removeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_remove);
            scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        }
    }

    private boolean onRemoveIcon(float x, float y) {
        if (!showIcons || handlingSticker == null) {
            return false;
        }
        loadIcons();
        RectF bound = handlingSticker.getMappedBound();
        // The hit area is the icon's own size, centred on the top-left corner. With a 48 px icon,
        // a touch within 24 px of the corner on each axis counts.
        return Math.abs(x - bound.left) <= removeIcon.getWidth() / 2f && Math.abs(y - bound.top) <= removeIcon.getHeight() / 2f;
    }

    private Sticker findSticker(float x, float y) {
        // Walks from the end, so the top-most sticker under the point wins when several overlap.
        for (int index = stickers.size() - 1; index >= 0; index--) {
            if (stickers.get(index).contains(x, y)) {
                return stickers.get(index);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // Angle of the line from the second finger to the first, in degrees from -180 to 180. Only
        // the change between two readings is used.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // While locked, the view behaves as a plain FrameLayout and the stickers stay as they
            // are.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The remove icon is checked before hit-testing, so it wins even when another
                // sticker lies under it.
                if (onRemoveIcon(downX, downY)) {
                    stickers.remove(handlingSticker);
                    handlingSticker = null;
                    mode = NONE;
                    invalidate();
                    return true;
                }
                handlingSticker = findSticker(downX, downY);
                invalidate();
                if (handlingSticker == null) {
                    mode = NONE;
                    // Returning false for the down means the rest of this gesture is not sent to
                    // this view.
                    return false;
                }
                if (bringToFront) {
                    // Moving the sticker to the end puts it on top for both drawing and
                    // hit-testing.
                    stickers.remove(handlingSticker);
                    stickers.add(handlingSticker);
                }
                mode = DRAG;
                downMatrix.set(handlingSticker.getMatrix());
                if (listener != null) {
                    listener.onStickerSelected(handlingSticker);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a zoom; a third finger leaves the current zoom as it
                // is.
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    // The pivot stays fixed at the midpoint where the pinch began.
                    downX = (event.getX(0) + event.getX(1)) / 2;
                    downY = (event.getY(0) + event.getY(1)) / 2;
                    downMatrix.set(handlingSticker.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) {
                    return true;
                }
                // Starting from the snapshot each time applies the total change since the gesture
                // began, so small errors do not add up over many moves.
                Matrix matrix = new Matrix(downMatrix);
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && oldDistance > 0) {
                    // Finger spacing going from 100 px to 150 px gives a scale of 1.5; the
                    // rotation adds the angle turned since the second finger went down.
                    float scale = distance(event) / oldDistance;
                    matrix.postScale(scale, scale, downX, downY);
                    matrix.postRotate(rotation(event) - oldRotation, downX, downY);
                } else {
                    return true;
                }
                handlingSticker.setMatrix(matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture, and the remaining finger moves nothing
                // until a new touch starts.
                mode = NONE;
                return true;
            default:
                return true;
        }
    }
}
