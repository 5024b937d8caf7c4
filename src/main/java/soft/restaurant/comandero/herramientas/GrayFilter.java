/*
 * Copies a bitmap through a colour matrix onto a new ARGB_8888 bitmap of the same size, leaving
 * the source unchanged.
 */
package soft.restaurant.comandero.herramientas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Grey-scale copy of a bitmap (BitmapFilter.GRAY_STYLE). */
public class GrayFilter {
    public static Bitmap changeToGray(Bitmap bitmap) {
        ColorMatrix matriz = new ColorMatrix();
        // Saturation 0 turns each pixel into a weighted grey and keeps its alpha.
        matriz.setSaturation(0);
        return aplicaMatriz(bitmap, matriz);
    }

    /**
     * InvertFilter also uses this.
     */
    static Bitmap aplicaMatriz(Bitmap bitmap, ColorMatrix matriz) {
        Bitmap resultado = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matriz));
        new Canvas(resultado).drawBitmap(bitmap, 0, 0, paint);
        return resultado;
    }
}
