package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;

public class BorrarListener implements View.OnClickListener {
    public final Comanda_Pagar pagar;

    public BorrarListener(Comanda_Pagar pagar2) {
        this.pagar = pagar2;
    }

    @Override
    public void onClick(View v) {
        // Clears the amount (id 1) or the tip of the selected payment line.
        if (Comanda_Pagar.posicion >= 0) {
            this.pagar.adaptadorPagos.actualizaCantidadborrar(Comanda_Pagar.posicion, Comanda_Pagar.id);
        }
    }
}
