/*
 * Retrofit callback for a String request made from Comanda_Pagar. It reports failures with a file
 * log and a toast. Every path ends in Comanda_Pagar.validaMontoPago, so the payment check
 * continues even when the request fails.
 */
package unnamed;

import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.GeneraLogs;

public class TransactionCallback implements Callback<String> {
    public final Comanda_Pagar activity;
    public TransactionCallback(Comanda_Pagar comanda_pagar) {
        this.activity = comanda_pagar;
    }


    @Override
    public void onFailure(Call<String> call, Throwable th) {
        // Network failures are logged under registerTransaction, while non-successful responses
        // use registerTransactionBiticora.
        GeneraLogs.commitToFileAndroid10("registerTransaction", th.getMessage(), this.activity, "registerTransaction");
        Toast.makeText(this.activity, this.activity.getString(R.string.errorbitacora) + "-onFailure", Toast.LENGTH_LONG).show();
        this.activity.txtprocesandopago.setText(this.activity.getString(R.string.easygobandrecibiolatransaccion));
        Comanda_Pagar.validaMontoPago(this.activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // A response whose code is outside 200–299 is only logged and shown; the processing
            // text and validaMontoPago follow as for a successful one.
            if (!response.isSuccessful()) {
                GeneraLogs.commitToFileAndroid10("registerTransaction", response.code() + " " + response.message(), this.activity, "registerTransactionBiticora");
                Toast.makeText(this.activity, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
            }
            this.activity.txtprocesandopago.setText(this.activity.getString(R.string.easygobandrecibiolatransaccion));
            Comanda_Pagar.validaMontoPago(this.activity);
        } catch (Exception e) {
            // An exception anywhere in the try is shown as a long toast, and validaMontoPago still
            // runs before the message is logged.
            Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_LONG).show();
            Comanda_Pagar.validaMontoPago(this.activity);
            GeneraLogs.commitToFileAndroid10("registerTransaction", e.getMessage(), this.activity, "registerTransaction");
        }
    }
}
