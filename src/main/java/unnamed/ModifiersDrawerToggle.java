/*
 * Drawer toggle for the Comanda_Captura_Modificadores screen that rebuilds the options menu and
 * refreshes the list through ActualizaLista each time the drawer opens.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;

public class ModifiersDrawerToggle extends ActionBarDrawerToggle {
    public final Comanda_Captura_Modificadores modifiers;

    /**
     * activity, drawerLayout, open, close and paused go straight to ActionBarDrawerToggle; owner
     * is kept for the open callback.
     */
    public ModifiersDrawerToggle(Comanda_Captura_Modificadores owner, Activity activity, DrawerLayout drawerLayout, int open, int close, int paused) {
        super(activity, drawerLayout, open, close, paused);
        modifiers = owner;
    }

    @Override
    public void onDrawerOpened(View view) {
        modifiers.invalidateOptionsMenu();
        modifiers.ActualizaLista();
    }
}
