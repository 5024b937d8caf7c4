/*
 * Sorts menu items by ascending getOrder; the MenuView argument is not kept. For orders 3 and 1,
 * compare returns a positive value, so 1 comes first.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.arlib.floatingsearchview.util.view.MenuView;

import java.util.Comparator;

public class MenuItemComparator implements Comparator<MenuItemImpl> {
    public MenuItemComparator(MenuView menuView) {
    }

    @Override
    public int compare(MenuItemImpl first, MenuItemImpl second) {
        return Integer.valueOf(first.getOrder()).compareTo(second.getOrder());
    }
}
