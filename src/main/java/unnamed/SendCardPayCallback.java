/*
 * Retrofit callback for the voucher-log request sent after a BzPay card payment. Both callbacks
 * finish by calling Comanda_Pagar.enviaPagoBzPay with the reference, amount and card type kept in
 * the fields. Before that, an HTTP error or a network failure is written to the logSRM log and
 * shown as a long toast.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.TransactionBzPay;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * Callback of the voucher log of an approved BzPay payment. The card was already charged, so the
 * split is registered whatever the answer.
 */
public class SendCardPayCallback implements Callback<String> {
    public final Comanda_Pagar activity;
    /**
     * Only its CardType is read, when the payment is passed on.
     */
    public final TransactionBzPay transaction;
    public final String referencia;
    public final double importe;

    public SendCardPayCallback(Comanda_Pagar activity, TransactionBzPay transaction, String referencia, double importe) {
        this.activity = activity;
        this.transaction = transaction;
        this.referencia = referencia;
        this.importe = importe;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A non-2xx code does not stop the payment; it only adds a log line with the code and
        // message and a toast.
        if (!response.isSuccessful()) {
            GeneraLogs.commitToFileAndroid10("sendInfoCardBzPay", response.code() + " " + response.message(), activity.getApplicationContext(), "logSRM");
            Toast.makeText(activity, activity.getString(R.string.errorbitacora), Toast.LENGTH_LONG).show();
        }
        // Reached on both paths of onResponse after any error handling, so the toast is requested
        // before the payment step starts.
        Comanda_Pagar.enviaPagoBzPay(activity, referencia, importe, transaction.CardType);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network failure has no HTTP code, so the throwable's message is logged, and the toast
        // gets an -onFailure suffix that tells it apart from the HTTP error case.
        GeneraLogs.commitToFileAndroid10("sendInfoCardBzPay", t.getMessage(), activity.getApplicationContext(), "logSRM");
        Toast.makeText(activity, activity.getString(R.string.errorbitacora) + "-onFailure", Toast.LENGTH_LONG).show();
        Comanda_Pagar.enviaPagoBzPay(activity, referencia, importe, transaction.CardType);
    }
}
