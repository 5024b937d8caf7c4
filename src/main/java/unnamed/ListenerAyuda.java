package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorAyuda;

public class ListenerAyuda implements View.OnClickListener {
    public final AdaptadorAyuda adaptador;
    public final int posicion;

    public ListenerAyuda(AdaptadorAyuda adaptador, int posicion) {
        this.adaptador = adaptador;
        this.posicion = posicion;
    }

    @Override
    public void onClick(View view) {
        // The card plays the press animation and the help screen opens what the card stands for.
        if (adaptador.animation != null) {
            view.startAnimation(adaptador.animation);
        }
        adaptador.ayuda.onClickCardListener(posicion);
    }
}
