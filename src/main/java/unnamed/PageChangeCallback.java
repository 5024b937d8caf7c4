package unnamed;

import androidx.viewpager.widget.ViewPager;

import soft.restaurant.comandero.Mesero_Venta;

/**
 * Keeps the action bar tab in step with the page the user swiped to.
 */
public class PageChangeCallback extends ViewPager.SimpleOnPageChangeListener {
    public final Mesero_Venta venta;

    public PageChangeCallback(Mesero_Venta venta) {
        this.venta = venta;
    }

    @Override
    public void onPageSelected(int position) {
        venta.actionBar.setSelectedNavigationItem(position);
    }
}
