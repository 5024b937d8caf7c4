/*
 * Click handler on the SRPago screen. If the required payment app is installed, it launches that
 * app through an implicit intent that carries the payment data map and display extras. Otherwise
 * it shows a toast asking the user to install the app.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.SRPago;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class PaymentClickListener implements View.OnClickListener {
    public final HashMap paymentData;
    public final SRPago pago;

    public PaymentClickListener(SRPago pago2, HashMap hashMap) {
        this.pago = pago2;
        this.paymentData = hashMap;
    }

    @Override
    public void onClick(View view) {
        // The installed check uses SRPago.nspaymentsPackage and runs before any intent is built,
        // so no launch is attempted when the target app is absent.
        if (SRPago.isAppInstalled(this.pago, SRPago.nspaymentsPackage)) {
            Intent intent = new Intent();
            intent.setAction("com.nationalsoft.PAYMENT");
            // The HashMap goes in as a Serializable extra, so its keys and values must be
            // serializable too.
            intent.putExtra("PAYMENT_DATA", this.paymentData);
            intent.putExtra("APP_TITLE_COLOR", "#FF7917");
            intent.putExtra("APP_ACCENT_COLOR", "");
            intent.putExtra("APP_NAME", "");
            // The result comes back to this SRPago activity's onActivityResult with request code
            // REQUEST_SRPAGO.
            this.pago.startActivityForResult(intent, Comanda_Pagar.REQUEST_SRPAGO);
            // Returning here keeps the toast below from showing after a launch.
            return;
        }
        ToastPersonalizado.getInstance(this.pago).showToastMessage("Necesita instalar NS PAYMENTS para continuar", 3);
    }
}
