package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Keypad "clear all" of {@link DialogoDescuentoGral}: empties the capture buffer and the field of
 * the current mode (1 percentage, otherwise amount).
 */
public class BorrarTodoClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public BorrarTodoClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogoDescuentoGral.inputBuffer[0] = "";
        if (DialogoDescuentoGral.getModo(dialog) == 1) {
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText("");
        } else {
            DialogoDescuentoGral.getImporteDescField(dialog).setText("");
        }
    }
}
