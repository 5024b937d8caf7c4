/*
 * Forwards a PopupWindow dismissal to the held MenuPopupHelper's onDismiss, so the helper's own
 * dismiss handling runs whenever the window closes.
 */
package unnamed;

import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuPopupHelper;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final MenuPopupHelper menuPopupHelper;

    public PopupDismissListener(MenuPopupHelper menuPopupHelper) {
        this.menuPopupHelper = menuPopupHelper;
    }

    @Override
    public void onDismiss() {
        this.menuPopupHelper.onDismiss();
    }
}
