/*
 * Retrofit callback for registering an EasyGoBand transaction. On a 2xx answer, Gson parses the
 * body into Transactions to read its id. When pagarCuenta is set, Comanda_Pagar.readyToRegister
 * receives that id together with the transaction that was sent. HTTP errors, exceptions raised
 * while handling the answer and network failures are each logged to PaymentEGB and shown as a
 * toast, and then actualizaVisibilidad is called.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Transactions;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * Callback of a wristband (EasyGoBand) transaction. After the last service code is accepted, the
 * transaction is registered on the POS with the id the wristband service gave it, which goes on to
 * validaMontoPago. A refused transaction puts the screen back.
 */
public class SendTransactionCallback implements Callback<String> {
    public final Comanda_Pagar activity;
    public final Transactions transaction;
    /**
     * When false, a successful answer ends here with nothing more done.
     */
    public final boolean pagarCuenta;

    public SendTransactionCallback(Comanda_Pagar activity, Transactions transaction, boolean pagarCuenta) {
        this.activity = activity;
        this.transaction = transaction;
        this.pagarCuenta = pagarCuenta;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            if (response.isSuccessful()) {
                // Stays empty when the body is null or empty, or when the parsed object has no id,
                // so readyToRegister can receive an empty id.
                String idTransaccion = "";
                if (!TextUtils.isEmpty(response.body())) {
                    // Malformed JSON makes Gson throw, which lands in the catch below.
                    Transactions registrada = new Gson().fromJson(response.body(), Transactions.class);
                    if (registrada != null && registrada.id != null) {
                        idTransaccion = registrada.id;
                    }
                }
                if (pagarCuenta) {
                    activity.readyToRegister(idTransaccion, transaction);
                }
            } else {
                GeneraLogs.commitToFileAndroid10("sendTransaction", response.code() + " " + response.message(), activity, "PaymentEGB");
                Toast.makeText(activity, activity.getString(R.string.existeunproblema) + " - " + response.code(), Toast.LENGTH_LONG).show();
                activity.actualizaVisibilidad();
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("sendTransaction", e.getMessage(), activity, "PaymentEGB");
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            activity.actualizaVisibilidad();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("sendTransaction", t.getMessage(), activity, "PaymentEGB");
        // The failure has no HTTP code, so the toast carries the throwable's message after a fixed
        // -sendTransaction label.
        Toast.makeText(activity, activity.getString(R.string.errorconsultanfc) + "-sendTransaction: " + t.getMessage(), Toast.LENGTH_LONG).show();
        activity.actualizaVisibilidad();
    }
}
