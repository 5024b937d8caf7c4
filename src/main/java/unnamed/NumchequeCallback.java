/*
 * Retrofit callback that finishes the findNumcheque request for the payment activity it holds.
 * Error responses are written to the logSRM log file and shown in a long toast. A transport
 * failure only shows a toast. On both error paths numcheque keeps its previous value.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * Stores the account's payment reference returned by findNumchequeCuenta in numcheque.
 */
public class NumchequeCallback implements Callback<String> {
    public final Comanda_Pagar activity;

    public NumchequeCallback(Comanda_Pagar activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A 2xx code with an empty body still takes the error branch, so this callback never sets
        // numcheque to null.
        if (response.isSuccessful() && response.body() != null) {
            activity.numcheque = response.body();
        } else {
            GeneraLogs.commitToFileAndroid10("findNumcheque", response.code() + " " + response.message(), activity.getApplicationContext(), "logSRM");
            Toast.makeText(activity, "Existe un problema con el servicio. Método: findNumcheque", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(activity, "onFailure - findNumcheque", Toast.LENGTH_LONG).show();
    }
}
