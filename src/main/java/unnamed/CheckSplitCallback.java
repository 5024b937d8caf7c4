/*
 * Retrofit callback for the checkSplit request of Comanda_Pagar. A successful body is read as the
 * amount already paid on the account and written into the activity's abono fields and label. A
 * positive amount shows the abono panel and hands off to abonosDetalles, while zero resets the
 * Total and Saldo backups. Service errors and exceptions are written to the logSRM log and shown
 * as toasts.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * Reads the sum of the partial payments (abonos) already registered for the account, shows it and,
 * when there is any, loads them as payment lines through abonosDetalles.
 */
public class CheckSplitCallback implements Callback<String> {
    public final Comanda_Pagar activity;

    public CheckSplitCallback(Comanda_Pagar activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            if (response.isSuccessful()) {
                String cuerpo = response.body();
                // A null or empty body counts as 0. A body such as " 150.50 " is trimmed and
                // parsed to 150.5. A non-numeric body throws and lands in the catch below.
                double abonado = TextUtils.isEmpty(cuerpo) ? 0 : Double.parseDouble(cuerpo.trim());
                activity.abono = new BigDecimal(abonado);
                activity.abonoAcumulado = activity.abono;
                activity.esAbono = abonado > 0;
                Comanda_Pagar.obtenerLblAbono(activity).setText(FormatoDecimales.dosDecimales(activity.abono));
                if (abonado > 0) {
                    Comanda_Pagar.obtenerLayoutAbono(activity).setVisibility(View.VISIBLE);
                    activity.abonosDetalles(abonado);
                } else {
                    // Nothing paid yet: the backups the terminal payments read start at the whole account.
                    activity.TotalBak = activity.Total;
                    activity.SaldoBak = activity.Saldo;
                }
            } else {
                // errorBody() is read as a string only for the log. An IOException while reading
                // it is handled by the catch below.
                GeneraLogs.commitToFileAndroid10("checkSplit", response.errorBody().string(), activity.getApplicationContext(), "logSRM");
                Toast.makeText(activity, "Existe un problema con el servicio. Método: checkSplit", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("checkSplit", e.getMessage(), activity.getApplicationContext(), "logSRM");
            Toast.makeText(activity, e.getMessage() + " checkSplit", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // On a network failure only a toast appears; nothing is logged and the abono fields keep
        // their previous values.
        Toast.makeText(activity, "onFailure - checkSplit", Toast.LENGTH_LONG).show();
    }
}
