/*
 * Dispatches a bitmap to the gray, invert or old-style filter chosen by filterID; any other id
 * returns the bitmap it was given, unchanged.
 */
package soft.restaurant.comandero.herramientas;

import android.graphics.Bitmap;

public class BitmapFilter {
    public final static int OLD_STYLE = 10;
    public final static int GRAY_STYLE = 1;
    public final static int INVERT_STYLE   = 8;
    public final static int GOTHAM_STYLE   = 19;

    public static Bitmap changeStyle(Bitmap bm, int filterID, Object ... args) {
        if (filterID == GRAY_STYLE) {
            return GrayFilter.changeToGray(bm);
        } else if(filterID == INVERT_STYLE){
            return InvertFilter.chageToInvert(bm);
        }
        else if(filterID == OLD_STYLE){
            return OldFilter.changeToOld(bm);
        }
        // No copy is made, so the caller gets back the very instance it passed.
        return bm;
    }
}
