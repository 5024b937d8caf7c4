/*
 * Passes all four edges to the view in a single setLeftTopRightBottom call.
 */
package unnamed;

import android.view.View;

public class ViewUtils {
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
