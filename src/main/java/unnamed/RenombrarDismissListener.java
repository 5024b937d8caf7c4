package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoRenombrarImpresora;

/**
 * Any click closes the rename dialog; nothing is saved here.
 */
public class RenombrarDismissListener implements View.OnClickListener {
    public RenombrarDismissListener(DialogoRenombrarImpresora impresora) {
        this.impresora = impresora;
    }

    @Override
    public void onClick(View view) {
        this.impresora.dismiss();
    }

    public final DialogoRenombrarImpresora impresora;
}
