/*
 * Static helper that passes a view's four edges straight to ViewUtils.setLeftTopRightBottom.
 */
package unnamed;

import android.view.View;

public class ViewBoundsUtil {
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        ViewUtils.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
