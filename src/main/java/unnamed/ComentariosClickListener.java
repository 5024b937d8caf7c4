package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class ComentariosClickListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public ComentariosClickListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    /**
     * Turns comment mode on, or off again: in it the icon of each line of the comanda opens
     * DialogoComentariosMod with tipo 4 for that line instead of deleting it. The icons turn with
     * the animation when the list is refreshed.
     */
    @Override
    public void onClick(View v) {
        Comanda_Captura captura = (Comanda_Captura) this.fragment.getActivity();
        captura.Comentarios = !captura.Comentarios;
        captura.animacion = true;
        captura.actualizaLista();
    }
}
