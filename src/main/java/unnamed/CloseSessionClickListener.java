package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.dialogos.DialogoReabrir;

/**
 * Confirm button of {@link DialogoReabrir}: reopens the printed account of Comanda_Lista.
 */
public class CloseSessionClickListener implements View.OnClickListener {
    public final DialogoReabrir dialog;

    public CloseSessionClickListener(DialogoReabrir dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((Comanda_Lista) dialog.getActivity()).reabrir();
    }
}
