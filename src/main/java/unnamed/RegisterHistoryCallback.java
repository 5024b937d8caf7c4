package unnamed;

import android.widget.Toast;

import java.io.IOException;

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
            String error;
            try {
                error = response.errorBody() != null ? response.errorBody().string() : response.message();
            } catch (IOException e) {
                error = e.getMessage();
            }
            GeneraLogs.commitToFileAndroid10("registerHistory", error, activity.getApplicationContext(), "logSRM");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("registerHistory", t.getMessage(), activity.getApplicationContext(), "logSRM");
        Toast.makeText(activity, "onFailure - registerHistory", Toast.LENGTH_LONG).show();
    }
}
