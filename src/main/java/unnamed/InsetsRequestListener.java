/*
 * One-shot listener. Once a view attaches, it unregisters itself from targetView and asks
 * ViewCompat to dispatch window insets to targetView again.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public class InsetsRequestListener implements View.OnAttachStateChangeListener {
    public final View targetView;

    public InsetsRequestListener(ViewStateManager manager, View view) {
        this.targetView = view;
    }

    public void onViewAttachedToWindow(View view) {
        this.targetView.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(this.targetView);
    }

    public void onViewDetachedFromWindow(View view) {
    }
}
