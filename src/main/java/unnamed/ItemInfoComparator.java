/*
 * Orders ViewPager.a items by their field b in ascending order, returning lhs.b minus rhs.b; for
 * example, values 2 and 5 give -3.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import java.util.Comparator;

public final class ItemInfoComparator implements Comparator {
    @Override public int compare(Object lhs, Object rhs) {
        final ViewPager.a llp = (ViewPager.a) lhs;
        final ViewPager.a rlp = (ViewPager.a) rhs;
        return llp.b - rlp.b;
    }
}
