/*
 * Keyframe-backed base for Lottie animatable values. A single value is wrapped in a one-element
 * list; a caller's list is kept as given. isStatic and toString read that list, and subclasses
 * supply getKeyframes.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base for animatable values backed by a list of keyframes.
 */
public abstract class KeyframeAnimatableValue<V, O> implements AnimatableValue<V, O> {

    public final List<Keyframe<V>> keyframes;

    public KeyframeAnimatableValue(V value) {
        // singletonList is immutable, so an instance built from one value can never gain
        // keyframes.
        this.keyframes = Collections.singletonList(new Keyframe<>(value));
    }

    public KeyframeAnimatableValue(List<Keyframe<V>> keyframes) {
        // The list reference is stored directly, so later changes the caller makes to it show up
        // here.
        this.keyframes = keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list counts as static. A single keyframe counts only when that keyframe reports
        // static. Two or more keyframes never count.
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).isStatic());
    }

    @Override
    public abstract List<Keyframe<V>> getKeyframes();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list yields an empty string rather than "values=[]".
        if (!this.keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(this.keyframes.toArray()));
        }
        return sb.toString();
    }
}
