/*
 * Draws a bitmap through a matrix that sets each colour channel to 255 minus its value and keeps
 * alpha.
 */
package soft.restaurant.comandero.herramientas;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Negative copy of a bitmap (BitmapFilter.INVERT_STYLE). */
public class InvertFilter {
    public static Bitmap chageToInvert(Bitmap bitmap) {
        // For example, red 200 becomes 55.
        ColorMatrix matriz = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        return GrayFilter.aplicaMatriz(bitmap, matriz);
    }
}
