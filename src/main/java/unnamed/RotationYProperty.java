/*
 * DynamicAnimation property for a View's Y-axis rotation. getValue reads getRotationY and setValue
 * writes setRotationY, and both cast the target to View.
 */
package unnamed;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class RotationYProperty extends DynamicAnimation.ViewProperty {
    public RotationYProperty(String name) {
        super(name, null);
    }

    public float getValue(Object object) {
        return ((View) object).getRotationY();
    }

    public void setValue(Object object, float value) {
        ((View) object).setRotationY(value);
    }
}
