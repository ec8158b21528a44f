// Small working replacement for the sticker library's text sticker: its text drawn over its drawable, sized to fit.
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width, height, padding;
    private final float minTextSize;
    private Drawable drawable;
    private String text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    /** width: the sticker's width in pixels (a default when 0); its height is half of it. */
    public TextSticker(Context context, String text, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        this.width = width > 0 ? width : (int) (300 * density);
        this.height = this.width / 2;
        this.padding = this.width / 20;
        this.minTextSize = 6 * density;
        this.text = text;
        resizeText();
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public String getText() {
        return text;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlpha(int alpha) {
        textPaint.setAlpha(Math.min(alpha, 255));
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setLetterSpacing(float spacing) {
        textPaint.setLetterSpacing(spacing);
        return this;
    }

    /** Shadow offset dx, dy and blur radius; a blur of 0 still shows a sharp shadow. */
    public TextSticker setShadowLayer(float dx, float dy, float radius, int color) {
        textPaint.setShadowLayer(Math.max(radius, 1f), dx, dy, color);
        return this;
    }

    /** Corner radius of a shape drawn behind the text (the label). */
    public TextSticker setRadius(int radius) {
        if (drawable instanceof GradientDrawable) ((GradientDrawable) drawable).setCornerRadius(radius);
        return this;
    }

    @Override
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable == null ? null : drawable.mutate();
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Lays the text out again with the paint as it is now. */
    public void refreshPaint() {
        layout = makeLayout();
    }

    /** Takes the largest text size at which the text fits inside the sticker. */
    public TextSticker resizeText() {
        float size = height - 2 * padding;
        textPaint.setTextSize(size);
        layout = makeLayout();
        while (size > minTextSize && (layout.getHeight() > height - 2 * padding || widest() > width - 2 * padding)) {
            size = Math.max(minTextSize, size * 0.9f);
            textPaint.setTextSize(size);
            layout = makeLayout();
        }
        return this;
    }

    private float widest() {
        float w = 0;
        for (int i = 0; i < layout.getLineCount(); i++) w = Math.max(w, layout.getLineWidth(i));
        return w;
    }

    private StaticLayout makeLayout() {
        String s = text == null ? "" : text;
        return StaticLayout.Builder.obtain(s, 0, s.length(), textPaint, width - 2 * padding)
                .setAlignment(alignment).setIncludePad(false).build();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
