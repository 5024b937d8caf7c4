/*
 * When an animation ends, it updates a MenuView through that class's static accessors, and does so
 * only if MenuView.e returns a non-null object.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.arlib.floatingsearchview.util.view.MenuView;

public class MenuWidthAnimatorListener extends AnimatorListenerAdapter {
    public final MenuView menuView;
    public final int widthMultiplier;

    public MenuWidthAnimatorListener(MenuView menuView, int widthMultiplier) {
        this.menuView = menuView;
        this.widthMultiplier = widthMultiplier;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (MenuView.e(menuView) != null) {
            // The cast applies to the result of MenuView.d before the multiplication, so a result
            // of 2.5 with a multiplier of 3 would pass 6, not 7, to MenuView.a.
            MenuView.a(menuView, (int) MenuView.d(menuView) * widthMultiplier);
            // MenuView.f is read after MenuView.a has run, so the callback gets the value as it
            // stands after that call.
            MenuView.e(menuView).onItemsMenuVisibleWidthChanged(MenuView.f(menuView));
        }
    }
}
