package soft.restaurant.comandero.pulltorefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

/**
 * Decodes drawable resources into bitmaps with shared static options; the constructor sets them to
 * RGB_565, two bytes per pixel with no alpha. Before any instance exists, options is null and
 * decodeResource uses its defaults.
 */
public class CreateBitmapFactory {
    public static BitmapFactory.Options options;


    public CreateBitmapFactory() {
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public static Bitmap loadBitmap(@DrawableRes int resId, Context context) {
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
