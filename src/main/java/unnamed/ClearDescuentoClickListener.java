/*
 * On a tap, empties the first slot of the static DialogoDescuentoGral.inputBuffer and then
 * dismisses the held dialog. Because the buffer is static, the reset is seen by every dialog
 * instance.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class ClearDescuentoClickListener implements View.OnClickListener {

    public final DialogoDescuentoGral dialog;

    public ClearDescuentoClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogoDescuentoGral.inputBuffer[0] = "";
        this.dialog.dismiss();
    }
}
