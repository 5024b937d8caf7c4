package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.VerificaConexion;

public class RefrescaCuentasListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MeseroPrincipal mesero;

    public RefrescaCuentasListener(MeseroPrincipal mesero) {
        this.mesero = mesero;
    }

    /**
     * Pulling the list reloads the accounts from the server, as the refresh menu item does.
     * CargaCuentasServidor stops the spinner when it finishes.
     */
    @Override
    public void onRefresh() {
        if (VerificaConexion.isOnline(mesero.getApplicationContext())) {
            mesero.actualizarCuentas();
        } else {
            mesero.swipeRefreshLayout.setRefreshing(false);
            InicializaDialogos.getInstance(mesero.getFragmentManager()).showDialogoGeneral(mesero.getResources().getString(R.string.ER006), mesero.getResources().getString(R.string.EM006));
        }
    }
}
