/*
 * Retrofit callback that turns the findFolio reply into an int on the payment activity. A bad
 * reply is written to the logSRM file and shown as a long toast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * Stores the account folio returned by findFolio in foliocuenta. The vouchers, splits and card logs
 * of this screen are sent with it.
 */
public class FolioCallback implements Callback<String> {
    public final Comanda_Pagar activity;

    public FolioCallback(Comanda_Pagar activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            if (response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                // The body is trimmed before parsing, so " 123\n" gives 123. A non-numeric body
                // throws, is caught below, and leaves foliocuenta unchanged.
                activity.foliocuenta = Integer.parseInt(response.body().trim());
            } else {
                // Logs the error body when there is one, otherwise the success body as it came.
                GeneraLogs.commitToFileAndroid10("findFolio", response.errorBody() != null ? response.errorBody().string() : response.body(), activity.getApplicationContext(), "logSRM");
                Toast.makeText(activity, "Existe un problema con el servicio. Método: findFolio", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("findFolio", e.getMessage(), activity.getApplicationContext(), "logSRM");
            Toast.makeText(activity, e.getMessage() + " findFolio", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network failure only shows a toast; unlike onResponse, nothing is written to the log.
        Toast.makeText(activity, "onFailure - findFolio", Toast.LENGTH_LONG).show();
    }
}
