/*
 * Receives item-animation callbacks and hands each one straight back to the wrapped RecyclerView
 * through that view's short-named members. Nothing but the view is stored here.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAnimatorListener implements RecyclerItemAnimator.ItemAnimatorListener {
    public final RecyclerView recyclerView;

    public RecyclerAnimatorListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChangeFinished(RecyclerView.ViewHolder item, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        recyclerView.a(item, preLayoutInfo, postLayoutInfo);
    }

    @Override
    public void onPreAnimationFinished(RecyclerView.ViewHolder item, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        recyclerView.k.c(item);
        recyclerView.b(item, preLayoutInfo, postLayoutInfo);
    }

    @Override
    public void startAnimation(RecyclerView.ViewHolder item, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        // The holder is made non-recyclable before any animation starts. Depending on
        // recyclerView.M, V is asked either for animateChange with the same holder as old and new,
        // or for animatePersistence. recyclerView.v() runs only when that call returns true.
        item.setIsRecyclable(false);
        if (recyclerView.M) {
            if (recyclerView.V.animateChange(item, item, preLayoutInfo, postLayoutInfo)) {
                recyclerView.v();
            }
        } else if (recyclerView.V.animatePersistence(item, preLayoutInfo, postLayoutInfo)) {
            recyclerView.v();
        }
    }

    @Override
    public void removeItemView(RecyclerView.ViewHolder item) {
        // Removal goes through the v member's removeAndRecycleView, with k as the second argument.
        recyclerView.v.removeAndRecycleView(item.itemView, recyclerView.k);
    }
}
