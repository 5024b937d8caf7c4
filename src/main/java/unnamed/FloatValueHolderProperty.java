/*
 * Exposes a FloatValueHolder as an animatable float property.
 */
package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;

public class FloatValueHolderProperty extends FloatPropertyCompat {

    public final FloatValueHolder valueHolder;

    public FloatValueHolderProperty(DynamicAnimation animation, String name, FloatValueHolder valueHolder) {
        super(name);
        this.valueHolder = valueHolder;
    }

    @Override
    public float getValue(Object object) {
        return this.valueHolder.getValue();
    }

    @Override
    public void setValue(Object object, float value) {
        this.valueHolder.setValue(value);
    }
}
