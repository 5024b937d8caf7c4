package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;
import soft.restaurant.comandero.Comanda_Modificadores;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class FinishClickListener implements View.OnClickListener {
    public final Comanda_Modificadores modificadores;

    public FinishClickListener(Comanda_Modificadores modificadores) {
        this.modificadores = modificadores;
    }

    /**
     * Ends the capture: while a forced group is still pending only a toast is shown; otherwise
     * the product and its modifiers are saved and the screen closes.
     */
    @Override
    public void onClick(View v) {
        Comanda_Captura_Modificadores captura = (Comanda_Captura_Modificadores) this.modificadores.getActivity();
        if (Comanda_Modificadores.hayGruposForzadosPendientes(this.modificadores)) {
            ToastPersonalizado.getInstance(captura).showToastMessage(captura.getResources().getString(R.string.pendientesCap), 3);
        } else if (captura.InsertaModificadoresBD()) {
            ToastPersonalizado.getInstance(captura).showToastMessage(captura.getResources().getString(R.string.prodAgreg), 1);
            captura.TerminarActivity();
        }
    }
}
