package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Modificadores;
import soft.restaurant.comandero.Comanda_Modificadores_Segundo;
import soft.restaurant.comandero.ConfiguracionImpresora;

/**
 * Cancel button of three screens; each constructor sets its own host and leaves the others null.
 */
public class CancelClickListener implements View.OnClickListener {
    public final Comanda_Modificadores modificadores;
    public final Comanda_Modificadores_Segundo segundo;
    public final ConfiguracionImpresora impresora;

    public CancelClickListener(Comanda_Modificadores modificadores) {
        this.modificadores = modificadores;
        this.segundo = null;
        this.impresora = null;
    }

    public CancelClickListener(Comanda_Modificadores_Segundo segundo) {
        this.modificadores = null;
        this.segundo = segundo;
        this.impresora = null;
    }

    public CancelClickListener(ConfiguracionImpresora impresora) {
        this.modificadores = null;
        this.segundo = null;
        this.impresora = impresora;
    }

    /**
     * Modifiers: leaves the capture as Back does (asks first when modifiers were added). Second
     * level: closes the dialog without adding anything. Printer settings: closes the connection and
     * the screen as Back does.
     */
    @Override
    public void onClick(View v) {
        if (this.modificadores != null) {
            this.modificadores.getActivity().onBackPressed();
        } else if (this.segundo != null) {
            this.segundo.dismiss();
        } else {
            this.impresora.onBackPressed();
        }
    }
}
