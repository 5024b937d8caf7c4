/*
 * Global-layout listener that keeps a cascading menu popup in step with its anchor view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.menu.CascadingMenuPopup;

public class CascadingMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CascadingMenuPopup popup;

    public CascadingMenuLayoutListener(CascadingMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // Acts only while the popup is showing, popup.j is non-empty and the a of its first entry
        // is not modal.
        if (popup.isShowing() && popup.j.size() > 0 && !popup.j.get(0).a.isModal()) {
            View view = popup.q;
            // When popup.q is null or no longer shown, the popup is dismissed; otherwise every
            // entry in popup.j gets show called on its a.
            if (view != null && view.isShown()) {
                for (CascadingMenuPopup.a info : popup.j) {
                    info.a.show();
                }
            } else {
                popup.dismiss();
            }
        }
    }
}
