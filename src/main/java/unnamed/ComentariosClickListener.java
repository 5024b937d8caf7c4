package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class ComentariosClickListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public ComentariosClickListener(Comanda_Captura.CargaFragmento fragment) {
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
        b.putString("comentario", captura.coment);
        captura.showDialogComentariosMod(b);
    }
}
