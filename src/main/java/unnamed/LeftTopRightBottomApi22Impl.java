/*
 * API 22 layout helper that sets all four edges of a view in one call. It gives up for good after
 * the first NoSuchMethodError.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(22)
public class LeftTopRightBottomApi22Impl extends ViewLayoutImpl {
    /**
     * Static, so one failure turns the call off for every instance; it starts true and can only
     * become false.
     */
    public static boolean canSetLeftTopRightBottom = true;

    public LeftTopRightBottomApi22Impl() {
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
        if (canSetLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                canSetLeftTopRightBottom = false;
            }
        }
    }
}
