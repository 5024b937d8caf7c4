/*
 * Acts as a backspace key for the general discount dialog. Each click drops the last character of
 * the active field and moves the cursor back to the end. The percentage field is active when the
 * dialog's mode is 1, and the amount field otherwise. The trimmed text is also stored in the
 * shared static DialogoDescuentoGral.inputBuffer[0].
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DiscountBackspaceListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public DiscountBackspaceListener(DialogoDescuentoGral dialog){
        this.dialog = dialog;

    }
    @Override

    public void onClick(View v) {
        if (DialogoDescuentoGral.getModo(dialog) == 1) {
            // The empty check stops substring(0, length - 1) from running with an end of -1. For
            // example, "15" becomes "1", and an empty field is left as it is.
            if (!DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString().equals("")) {

                DialogoDescuentoGral.inputBuffer[0] = DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString().substring(0, DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString().length() - 1);
                DialogoDescuentoGral.getPorcentajeDescField(dialog).setText(DialogoDescuentoGral.inputBuffer[0]);
                DialogoDescuentoGral.getPorcentajeDescField(dialog).setSelection(DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString().length());
            }

        } else {
            if (!DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().equals("")) {

                // The amount branch mirrors the percentage branch, so "250" becomes "25".
                DialogoDescuentoGral.inputBuffer[0] = DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().substring(0, DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().length() - 1);
                DialogoDescuentoGral.getImporteDescField(dialog).setText(DialogoDescuentoGral.inputBuffer[0]);
                DialogoDescuentoGral.getImporteDescField(dialog).setSelection(DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().length());
            }

        }
    }
}
