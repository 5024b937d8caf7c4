/*
 * Animation property that moves a view's bottom-right corner. set keeps the current left and top
 * and rounds the point into the new right and bottom edges; for example, (120.4, 80.6) gives right
 * 120 and bottom 81.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class ViewCornerProperty extends Property<View, PointF> {
    public ViewCornerProperty(Class<PointF> cls, String str) {
        super(cls, str);
    }

    @Override
    public PointF get(View view) {
        return null;
    }

    @Override
    public void set(View view, PointF pointF) {
        ViewBoundsUtil.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF.x), Math.round(pointF.y));
    }
}
