package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * The payment history entry is only a log: an unsuccessful answer is written to the log file and
 * the payment flow does not depend on it.
 */
public class RegisterHistoryCallback implements Callback<String> {
    public final Comanda_Pagar activity;

    public RegisterHistoryCallback(Comanda_Pagar activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            GeneraLogs.commitToFileAndroid10("registerHistory", response.body(), activity.getApplicationContext(), "logSRM");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("registerHistory", t.getMessage(), activity.getApplicationContext(), "logSRM");
        Toast.makeText(activity, "onFailure - registerHistory", Toast.LENGTH_LONG).show();
    }
}
