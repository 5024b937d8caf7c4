package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCodi;

/**
 * Help option of {@link DialogoCodi}: opens the public CoDi information page in the browser.
 */
public class AyudaClickListener implements View.OnClickListener {
    public final DialogoCodi dialog;

    public AyudaClickListener(DialogoCodi dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogoCodi.openWebview(v.getContext(), "https://www.banxico.org.mx/sistemas-de-pago/codi-cobro-digital-banco-me.html");
    }
}
