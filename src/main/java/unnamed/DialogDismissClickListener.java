/*
 * Click listener that closes the given DialogoDescuentoProdutos whenever its view is clicked, with
 * no other action.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoProdutos;

public class DialogDismissClickListener implements View.OnClickListener {

    public final DialogoDescuentoProdutos dialog;

    public DialogDismissClickListener(
            final DialogoDescuentoProdutos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
