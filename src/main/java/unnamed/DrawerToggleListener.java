/*
 * Toggles the navigation drawer of the Comanda_Captura activity that hosts the fragment: it opens
 * the drawer when closed and closes it when open. Both actions happen only when the fragment's
 * getOrientacion returns 0; with any other value a click does nothing.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class DrawerToggleListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public DrawerToggleListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The drawer layout and container are re-read from the activity on each click, so the cast
        // fails if the fragment is hosted by another activity.
        if (!Comanda_Captura.getDrawerLayout((Comanda_Captura)fragment.getActivity()).isDrawerOpen(Comanda_Captura.getNavigationDrawerContainer((Comanda_Captura)fragment.getActivity()))) {

            if (Comanda_Captura.CargaFragmento.getOrientacion(fragment) == 0) {
                Comanda_Captura.getDrawerLayout((Comanda_Captura)fragment.getActivity()).openDrawer(Comanda_Captura.getNavigationDrawerContainer((Comanda_Captura)fragment.getActivity()));            }
        } else {
            if (Comanda_Captura.CargaFragmento.getOrientacion(fragment) == 0) {
                Comanda_Captura.getDrawerLayout((Comanda_Captura)fragment.getActivity()).closeDrawer(Comanda_Captura.getNavigationDrawerContainer((Comanda_Captura)fragment.getActivity()));
            }
        }
    }
}
