/*
 * Write-only animator property that passes each PointF value to a(PointF) on the target
 * ChangeTransform.b; reading it always yields null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;

import androidx.transition.ChangeTransform;

public final class ChangeTransformPointProperty extends Property<ChangeTransform.b, PointF> {
    public ChangeTransformPointProperty(Class<PointF> type, String name) {
        super(type, name);
    }

    @Override
    public PointF get(ChangeTransform.b transformInfo) {
        return null;
    }

    @Override
    public void set(ChangeTransform.b transformInfo, PointF value) {
        transformInfo.a(value);
    }
}
