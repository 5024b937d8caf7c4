/*
 * Page-change callback that clears the pager's focus on each selection. If the pager still reports
 * focus afterwards, it calls requestFocus(2) on pager.k.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerPageCallback extends ViewPager2.OnPageChangeCallback {

    public final ViewPager2 pager;

    public ViewPagerPageCallback(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.clearFocus();
        if (pager.hasFocus()) {
            pager.k.requestFocus(2);
        }
    }
}
