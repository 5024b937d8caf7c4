/*
 * Sets a view's four edges one by one through the public setters: left, top, right, then bottom.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class ViewLayoutImpl {
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
