package unnamed;

import android.view.View;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.CambiarMesa;
import soft.restaurant.comandero.dialogos.DialogoCambiarMesasConMapa;

/**
 * Accept button of {@link DialogoCambiarMesasConMapa}: assigns the chosen table to the account, or
 * moves it from its current table, through CambiarMesa. With no table chosen the field is marked.
 */
public class AceptarMesaMapaClickListener implements View.OnClickListener {
    public final DialogoCambiarMesasConMapa dialog;

    public AceptarMesaMapaClickListener(DialogoCambiarMesasConMapa dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String nuevaMesa = DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog).getText().toString().trim();
        if (nuevaMesa.isEmpty()) {
            DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog).setError(dialog.getString(R.string.camposVacios));
            DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog).requestFocus();
            return;
        }
        // In assign mode the account has no table yet, so the origin goes empty.
        String mesaOrigen = DialogoCambiarMesasConMapa.getEsCambioMesa(dialog) ? DialogoCambiarMesasConMapa.getIdMesa(dialog) : "";
        new CambiarMesa(dialog.getActivity()).execute(DialogoCambiarMesasConMapa.getIdCuenta(dialog), mesaOrigen,
                DialogoCambiarMesasConMapa.getUsuario(dialog), nuevaMesa, "0");
        dialog.dismiss();
    }
}
