/*
 * Retrofit callback for sending a split. On HTTP success it calls checkSplit on the payment
 * activity. On an HTTP error, or an exception while handling the response, it writes to the logSRM
 * log file and shows a toast. A network failure only shows a toast.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.herramientas.GeneraLogs;

public class SendSplitCallback implements Callback<String> {
    public final Comanda_Pagar activity;

    public SendSplitCallback(Comanda_Pagar activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            if (response.isSuccessful()) {
                activity.checkSplit();
            } else {
                // Reading errorBody().string() can throw an IOException, which the catch below
                // logs and shows.
                GeneraLogs.commitToFileAndroid10("sendSplit", response.errorBody().string(), activity.getApplicationContext(),"logSRM");
                Toast.makeText(activity, "Existe un problema con el servicio. Método: sendSplit", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("sendSplit", e.getMessage(), activity.getApplicationContext(),"logSRM");
            Toast.makeText(activity, e.getMessage() + "sendSplit", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // This path writes nothing to the log file, unlike the other failures.
        Toast.makeText(activity, "onFailure - sendSplit", Toast.LENGTH_LONG).show();
    }
}
