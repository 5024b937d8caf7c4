package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Fragment_Lista;

public class ComentariosListener implements View.OnClickListener {
    public final Fragment_Lista fragment;

    public ComentariosListener(Fragment_Lista fragment) {
        this.fragment = fragment;
    }

    /**
     * tipo 3 tells DialogoComentariosMod the comment goes on the last line of the comanda; the
     * dialog starts from that line's comment.
     */
    @Override
    public void onClick(View v) {
        Comanda_Captura captura = (Comanda_Captura) this.fragment.getActivity();
        Bundle b = new Bundle();
        b.putInt("tipo", 3);
        b.putString("comentario", Fragment_Lista.asignaComentario(this.fragment, captura.coment));
        captura.showDialogComentariosMod(b);
    }
}
