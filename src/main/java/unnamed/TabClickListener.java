/*
 * Selects the page at this tab's position when the tab is clicked, by calling setCurrentItem on
 * what PagerSlidingTabStrip.b returns for the strip.
 */
package unnamed;

import android.view.View;

import sunmi.sunmiui.viewgraoup.PagerSlidingTabStrip;

public class TabClickListener implements View.OnClickListener {
    public TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PagerSlidingTabStrip.b(this.tabStrip).setCurrentItem(this.position);
    }

    public final PagerSlidingTabStrip tabStrip;
    public final int position;
}
