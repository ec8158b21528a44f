/*
 * Wraps a Drawable as a sticker that StickerView1 can draw, hit-test and transform. Its size is
 * the drawable's intrinsic size, and the sticker's matrix places it on the canvas.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import common.Sticker;

/**
 * A picture sticker: its drawable at its own size, placed by the sticker's matrix.
 */
public class DrawableItem extends Sticker {

    private Drawable drawable;

    public DrawableItem(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring keeps this sticker's matrix from carrying over into whatever is
        // drawn after it.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public DrawableItem setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
