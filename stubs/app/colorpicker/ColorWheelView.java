// Small working replacement for the colour picker library's wheel: rings of colour dots; a touch picks the nearest.
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    public enum WheelStyle { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float[] dotX = new float[0], dotY = new float[0], dotR = new float[0];
    private int[] dotColor = new int[0];
    private ColorSelectionListener listener;

    public ColorWheelView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        requestLayout();
    }

    /** FLOWER is the only style. */
    public void setWheelStyle(WheelStyle style) {
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setColorSelectionListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        if (w == 0) w = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(w, w);
    }

    /** density rings around a white centre; ring r holds 6 r dots of rising saturation. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int n = 1;
        for (int r = 1; r < density; r++) n += 6 * r;
        dotX = new float[n];
        dotY = new float[n];
        dotR = new float[n];
        dotColor = new int[n];
        float half = Math.min(w, h) / 2f, step = half / density;
        dotX[0] = w / 2f;
        dotY[0] = h / 2f;
        dotR[0] = step / 2;
        dotColor[0] = Color.WHITE;
        int i = 1;
        for (int r = 1; r < density; r++) {
            for (int k = 0; k < 6 * r; k++, i++) {
                double a = 2 * Math.PI * k / (6 * r);
                dotX[i] = w / 2f + (float) (Math.cos(a) * r * step);
                dotY[i] = h / 2f + (float) (Math.sin(a) * r * step);
                // FLOWER: dots grow towards the rim
                dotR[i] = step * (0.3f + 0.3f * r / density);
                dotColor[i] = Color.HSVToColor(new float[]{(float) Math.toDegrees(a), (float) r / (density - 1), 1f});
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < dotX.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotColor[i]);
            canvas.drawCircle(dotX[i], dotY[i], dotR[i], paint);
            if (dotColor[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(dotX[i], dotY[i], dotR[i] + 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int best = -1;
        float bestD = Float.MAX_VALUE;
        for (int i = 0; i < dotX.length; i++) {
            float dx = dotX[i] - event.getX(), dy = dotY[i] - event.getY(), d = dx * dx + dy * dy;
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        if (best >= 0) {
            setSelectedColor(dotColor[best]);
            if (listener != null) listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
