// Small working replacement for the filter library's colour filter: the photo tinted by one colour.
package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

public class ImageFilter {

    /** A copy of the bitmap with the colour laid over it, as strong as the colour's alpha. */
    public static Bitmap applyColor(Bitmap source, int color) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(color, PorterDuff.Mode.SRC_ATOP);
        return result;
    }
}
