/*
 * Listener for one RecyclerView item add animation run by DefaultItemAnimator. It reports the add
 * as started when the animation begins. When it ends, it detaches itself, reports the add as
 * finished, removes the holder from the animator's p and calls the animator's a().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class AddAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;

    public AddAnimatorListener( DefaultItemAnimator defaultItemAnimator, RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.itemAnimator = defaultItemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.viewAnimator = viewPropertyAnimator;
    }

    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchAddStarting(this.holder);
    }

    public void onAnimationCancel(Animator animator) {
        // A cancelled add restores full opacity so the item is not left partly faded. Android
        // still calls onAnimationEnd after a cancel, so the bookkeeping below runs either way.
        this.view.setAlpha(1.0f);
    }

    public void onAnimationEnd(Animator animator) {
        // The listener is cleared first because the view's ViewPropertyAnimator is reused, and a
        // stale listener would fire again on the next animation.
        this.viewAnimator.setListener(null);
        this.itemAnimator.dispatchAddFinished(this.holder);
        this.itemAnimator.p.remove(this.holder);
        this.itemAnimator.a();
    }
}
