package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import soft.restaurant.comandero.Comanda_Captura;

public class DrawerToggle extends ActionBarDrawerToggle {
    public final Comanda_Captura captura;

    public DrawerToggle(Comanda_Captura owner, Activity activity, DrawerLayout drawerLayout, int drawerImage, int open, int close) {
        super(activity, drawerLayout, drawerImage, open, close);
        captura = owner;
    }

    /**
     * Each time the drawer opens, the options menu is invalidated and the order list is
     * refreshed, in that order.
     */
    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        captura.invalidateOptionsMenu();
        captura.actualizaLista();
    }
}
