package app.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drives the view it is set on: one finger moves it, two fingers scale it by the change in their
 * distance.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startDistance, startScale;
    private boolean scaling;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startScale = view.getScaleX();
                    startDistance = distance(event) * startScale;
                    scaling = startDistance > 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Once a second finger has touched, the move waits for a new first touch.
                scaling = false;
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling && event.getPointerCount() >= 2) {
                    // The pointers come in the view's own scaled coordinates, so the distance is
                    // multiplied back by the current scale.
                    float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!scaling && !Float.isNaN(lastX)) {
                    // Raw coordinates, so the move does not feed back through the view's own
                    // translation.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
