package unnamed;

import android.view.View;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.CambiarMesa;
import soft.restaurant.comandero.dialogos.DialogoCambiarMesa;

/**
 * Accept button of {@link DialogoCambiarMesa}: moves the account to the typed table through
 * CambiarMesa (GET /Servicio/Cuentas/CambioMesa/). An empty name is marked on the field.
 */
public class AceptarMesaClickListener implements View.OnClickListener {
    public final DialogoCambiarMesa dialog;

    public AceptarMesaClickListener(DialogoCambiarMesa dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String nuevaMesa = DialogoCambiarMesa.getNuevaMesa(dialog);
        if (nuevaMesa == null || nuevaMesa.isEmpty()) {
            DialogoCambiarMesa.getCampoNuevaMesa(dialog).setError(dialog.getString(R.string.camposVacios));
            DialogoCambiarMesa.getCampoNuevaMesa(dialog).requestFocus();
            return;
        }
        // CambiarMesa parses a fifth value (people) that the request does not carry.
        new CambiarMesa(dialog.getActivity()).execute(DialogoCambiarMesa.getIdCuenta(dialog), DialogoCambiarMesa.getMesa(dialog),
                DialogoCambiarMesa.getUsuario(dialog), nuevaMesa, "0");
        dialog.dismiss();
    }
}
