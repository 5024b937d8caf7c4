/*
 * Moves a view to a PointF position while keeping its size; get returns null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class PointFProperty extends Property<View, PointF> {
    public PointFProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public PointF get(View view) {
        return null;
    }

    @Override
    public void set(View view, PointF point) {
        // Rounded to whole pixels: the point (10.6, 4.2) on a 50×20 view gives bounds 11, 4, 61,
        // 24.
        int left = Math.round(point.x);
        int top = Math.round(point.y);
        ViewUtils.setLeftTopRightBottom(view, left, top, view.getWidth() + left, top + view.getHeight());
    }
}
