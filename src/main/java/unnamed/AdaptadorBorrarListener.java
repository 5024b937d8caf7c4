package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;

public class AdaptadorBorrarListener implements View.OnClickListener {
    public final Comanda_Captura_Modificadores.AdaptadorProductosModificadores adaptador;
    public final int posicion;

    public AdaptadorBorrarListener(Comanda_Captura_Modificadores.AdaptadorProductosModificadores adaptador, int posicion) {
        this.adaptador = adaptador;
        this.posicion = posicion;
    }

    /**
     * The delete icon of a row removes that line (or clears its separator) through the activity's
     * ListenerBorrar, over the list the adapter shows.
     */
    @Override
    public void onClick(View view) {
        Comanda_Captura_Modificadores captura = (Comanda_Captura_Modificadores) this.adaptador.actividad;
        captura.new ListenerBorrar(this.posicion, this.adaptador.productos).onClick(view);
    }
}
