package soft.restaurant.tabsmiventa;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the waiter's sales screen (Mesero_Venta), in the order of its tabs: open, to pay and
 * paid accounts.
 */
public class AdaptadorTabsPager extends FragmentPagerAdapter {

    public AdaptadorTabsPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return new CuentasAbiertas();
            case 1:
                return new CuentasPorPagar();
            default:
                return new CuentasPagadas();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
