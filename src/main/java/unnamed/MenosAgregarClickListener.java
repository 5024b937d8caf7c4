package unnamed;

import android.view.View;

import java.math.BigDecimal;

import soft.restaurant.comandero.dialogos.DialogoComentarios;

/**
 * "-" button of {@link DialogoComentarios}: lowers the quantity by one, down to 1.
 */
public class MenosAgregarClickListener implements View.OnClickListener {
    public final DialogoComentarios dialog;

    public MenosAgregarClickListener(DialogoComentarios dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.editCantidad.getText().toString().matches("\\.?")) {
            dialog.cantidad = Double.parseDouble(dialog.editCantidad.getText().toString());
            if (dialog.cantidad > 1.0) {
                dialog.cantidad = dialog.cantidad - 1.0;
                // With decimals shown to two places, e.g. "3.00"; otherwise as a whole number.
                if (dialog.permitirDecimales) {
                    dialog.editCantidad.setText(new BigDecimal(dialog.cantidad).setScale(2, DialogoComentarios.modoRedondeo).toString());
                } else {
                    dialog.editCantidad.setText(String.valueOf((int) dialog.cantidad));
                }
            }
        }
    }
}
