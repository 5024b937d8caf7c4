/*
 * One-shot attach listener. The first time the view attaches, it runs
 * ViewDataBinding.a(ViewDataBinding.a(v)) and then unregisters itself, so later attaches do
 * nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AttachRunOnceListener implements View.OnAttachStateChangeListener {

    @TargetApi(19)
    public void onViewAttachedToWindow(View v) {
        ViewDataBinding.a(ViewDataBinding.a(v)).run();
        v.removeOnAttachStateChangeListener(this);
    }

    public void onViewDetachedFromWindow(View v) {
    }
}
