/*
 * Retrofit callback for one attempt at fetching a reprinted pagare for a card transaction. It
 * holds the CuentasPagadas screen, the transaction and the attempt number. Every path that does
 * not finish printing calls procesarTransaccion with intento + 1, so the retries chain through new
 * callbacks. Those paths are an error code, an empty body, a missing Pagare, an exception or a
 * transport failure.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.entidades.ImpresionPagare;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.tabsmiventa.CuentasPagadas;

/**
 * One poll of the reprinted pagare. When it is ready it is printed with the signature and the
 * print dialog closes; otherwise the next attempt is made (consultarPagareImpreso stops after the
 * limit).
 */
public class PagareImpresoCallback implements Callback<String> {
    public final CuentasPagadas pagadas;
    public final TransactionSmart transaction;
    public final int intento;

    public PagareImpresoCallback(CuentasPagadas pagadas, TransactionSmart transaction, int intento) {
        this.pagadas = pagadas;
        this.transaction = transaction;
        this.intento = intento;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // The body must be non-empty before parsing, so an empty reply goes straight to the
            // next attempt without reaching Gson.
            ImpresionPagare pagare = response.isSuccessful() && !TextUtils.isEmpty(response.body())
                    ? new Gson().fromJson(response.body(), ImpresionPagare.class) : null;
            if (pagare != null && !TextUtils.isEmpty(pagare.Pagare)) {
                pagadas.printUrovoTicket(pagare.Pagare, transaction.SignatureBytes);
                if (!TextUtils.isEmpty(pagare.PagareCopia)) {
                    // The copy is printed with an empty signature, so only the first ticket
                    // carries SignatureBytes.
                    pagadas.printUrovoTicket(pagare.PagareCopia, "");
                }
                CuentasPagadas.dismissPrintDialogFor(pagadas);
            } else {
                CuentasPagadas.procesarTransaccion(pagadas, transaction, intento + 1);
            }
        } catch (Exception e) {
            CuentasPagadas.procesarTransaccion(pagadas, transaction, intento + 1);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        CuentasPagadas.procesarTransaccion(pagadas, transaction, intento + 1);
    }
}
