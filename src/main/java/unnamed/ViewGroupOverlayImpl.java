/*
 * Wraps the overlay of one ViewGroup, taken once in the constructor. Drawables and views handed in
 * are added to or removed from that overlay, which draws them above the group's own content.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.annotation.NonNull;

public class ViewGroupOverlayImpl implements ViewAttachCallbacks {
    public final ViewGroupOverlay overlay;

    public ViewGroupOverlayImpl(@NonNull ViewGroup group) {
        this.overlay = group.getOverlay();
    }

    @Override
    public void add(@NonNull Drawable drawable) {
        this.overlay.add(drawable);
    }

    @Override
    public void remove(@NonNull Drawable drawable) {
        this.overlay.remove(drawable);
    }

    /**
     * Adding a view to a ViewGroupOverlay takes it out of any parent it already has.
     */
    @Override
    public void onViewAttached(@NonNull View container) {
        this.overlay.add(container);
    }

    @Override
    public void onViewDetached(@NonNull View container) {
        this.overlay.remove(container);
    }
}
