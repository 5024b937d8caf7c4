/*
 * Click handler that asks DialogoCodi to open a store link for one fixed package, using the
 * clicked view's context.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCodi;

public class PlaystoreLinkListener implements View.OnClickListener {
    public PlaystoreLinkListener(DialogoCodi dialogoCodi) {
    }

    @Override
    public void onClick(View v) {
        DialogoCodi.openPlaystoreLink(v.getContext(), "com.nationalsoft.nspayments");
    }
}
