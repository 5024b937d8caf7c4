package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Modificadores;

public class CommentsClickListener implements View.OnClickListener {
    public final Comanda_Modificadores modificadores;

    public CommentsClickListener(Comanda_Modificadores modificadores) {
        this.modificadores = modificadores;
    }

    /**
     * Opens the comment dialog for the product being captured (tipo 1, the last line).
     */
    @Override
    public void onClick(View v) {
        this.modificadores.showDialogComentariosMod();
    }
}
