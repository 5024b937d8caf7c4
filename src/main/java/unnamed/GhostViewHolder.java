/*
 * A FrameLayout tied to a host ViewGroup. It stores itself under the ghost_view_holder tag so
 * getHolder can find it later, and passes itself to ViewGroupUtils.a(host).a. Field b is true
 * while attached. Adding a child after that throws. Removing the last child clears the tag, passes
 * the holder to ViewGroupUtils.a(host).b and sets b to false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.transition.R;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class GhostViewHolder extends FrameLayout {
    @NonNull
    public ViewGroup a;
    public boolean b;

    public GhostViewHolder(ViewGroup host) {
        super(host.getContext());
        setClipChildren(false);
        this.a = host;
        this.a.setTag(R.id.ghost_view_holder, this);
        ViewGroupUtils.a(this.a).a(this);
        b = true;
    }

    /**
     * Returns null when no holder is tagged on the host, since getTag returns null for an unset
     * key.
     */
    public static GhostViewHolder getHolder(@NonNull ViewGroup host) {
        return (GhostViewHolder) host.getTag(R.id.ghost_view_holder);
    }

    @Override
    public void onViewAdded(View child) {
        if (!b) {
            throw new IllegalStateException("This GhostViewHolder is detached!");
        }
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // The holder is treated as empty whether or not the removed child is still counted at this
        // point.
        if ((getChildCount() == 1 && getChildAt(0) == child) || getChildCount() == 0) {
            a.setTag(R.id.ghost_view_holder, null);
            ViewGroupUtils.a(a).b(this);
            b = false;
        }
    }

    // Adds the view's ancestors, outermost first, followed by the view itself
    public static void a(View view, ArrayList<View> views) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            a((View) parent, views);
        }
        views.add(view);
    }
}
