package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Keypad accept of {@link DialogoDescuentoGral} (landscape): ends the keypad capture by applying
 * the discount, as the dialog accept button (DescuentoGralClickListener3) does.
 */
public class AceptarCapturaClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public AceptarCapturaClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.acceptButton.performClick();
    }
}
