/*
 * Builds a sepia colour matrix whose last row leaves alpha unchanged and returns what
 * GrayFilter.aplicaMatriz makes of the bitmap with it.
 */
package soft.restaurant.comandero.herramientas;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** Sepia ("old photo") copy of a bitmap (BitmapFilter.OLD_STYLE). */
public class OldFilter {
    public static Bitmap changeToOld(Bitmap bitmap) {
        ColorMatrix matriz = new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
        return GrayFilter.aplicaMatriz(bitmap, matriz);
    }
}
