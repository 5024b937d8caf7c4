package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoReabrir;

/**
 * Cancel button of {@link DialogoReabrir}: closes it and leaves the account printed.
 */
public class CancelClickListener2 implements View.OnClickListener {
    public final DialogoReabrir dialog;

    public CancelClickListener2(DialogoReabrir dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
