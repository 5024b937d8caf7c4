package sunmi.sunmiui.viewgraoup;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for Sunmi UI's tab strip (sunmi.sunmiui, not served by any registry): only the static
 * accessor of its pager that unnamed.TabClickListener calls, under the name it calls it by.
 */
public class PagerSlidingTabStrip {
    public ViewPager pager;

    public static ViewPager b(PagerSlidingTabStrip tabStrip) {
        return tabStrip.pager;
    }
}
