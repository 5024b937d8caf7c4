/*
 * Watches the layer's q animation and treats a value of exactly 1.0 as visible; it updates the
 * layer's w flag and calls e() only when that visibility changes.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

public class LayerVisibilityListener implements BaseKeyframeAnimation.AnimationListener {
    public final BaseLayer layer;

    public LayerVisibilityListener(BaseLayer baseLayer) {
        layer = baseLayer;
    }

    @Override
    public void onValueChanged() {
        boolean visible = layer.q.getFloatValue() == 1.0f;
        if (visible != layer.w) {
            layer.w = visible;
            layer.e();
        }
    }
}
