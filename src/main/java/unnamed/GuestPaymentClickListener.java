/*
 * Click handler on the HuespedInfo screen. It opens the order activity for the guest only when the
 * first payment method is selected and the guest is active. Otherwise it shows a custom toast that
 * says which condition failed. Exceptions are logged to a file, and the user is told only when
 * there is no first payment method.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class GuestPaymentClickListener implements View.OnClickListener {

    public final HuespedInfo guest;

    public GuestPaymentClickListener(HuespedInfo guest) {
        this.guest = guest;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onClick(View view) {
        try {
            // Only item 0 of the payment-method adapter is checked, so selecting any other item
            // counts as no selection.
            if (guest.adaptadorFormasdepagoHuesped.getItem(0).isSeleccionado()) {
                if (guest.active) {
                    Intent intent = HuespedInfo.buildComandaIntentFor(guest);
                    guest.startActivity(intent);
                    guest.btnseleccionado = false;
                    // Only on the WPOS-3 model is the model logged and this screen finished after
                    // the launch; on other models it stays on the back stack.
                    if ("WPOS-3".equals(Build.MODEL)) {
                        GeneraLogs.commitToFileAndroid10("WPOS_MODEL", "Modelo:" + Build.MODEL, guest, "EGOB_SRM");
                        guest.finish();
                    }
                } else {
                    ToastPersonalizado.getInstance(guest).showToastMessage(guest.getString(R.string.huespedinactivo), 3);
                }
            } else {
                ToastPersonalizado.getInstance(guest).showToastMessage(guest.getString(R.string.seleccioneunaformadepago), 3);
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("Error Aceptar", e.getMessage(), guest, "EGOB_SRM");
            // Other errors are only logged; the no-payment-method message is shown only when the
            // first adapter item is null.
            if (guest.adaptadorFormasdepagoHuesped.getItem(0) == null) {
                ToastPersonalizado.getInstance(guest).showToastMessage(guest.getString(R.string.noseencontroningunaformadepago), 3);
            }
        }
    }
}
