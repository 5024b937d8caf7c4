/*
 * Handles one reply of the printed-voucher request for a card payment in Comanda_Pagar. The
 * attempt count is not kept anywhere else: each new poll gets intento + 1 through the constructor.
 * An HTTP error, an empty body or a reply without Pagare retry without logging. A parse error or a
 * network failure is written to the logSRM log before the retry.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.entidades.ImpresionPagare;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * One poll of the printed voucher (getPrintedVoucher). When the voucher is ready it is printed,
 * with the card holder's signature, the print dialog closes and the payment goes on; otherwise the
 * next attempt is made (imprimeVoucherSmart gives up after 15).
 */
public class VoucherImpresoCallback implements Callback<String> {
    public final Comanda_Pagar activity;
    public final String referencia;
    public final double importe;
    public final TransactionSmart transaction;
    /**
     * Number of this poll; the next poll is started with intento + 1.
     */
    public final int intento;

    public VoucherImpresoCallback(Comanda_Pagar activity, String referencia, double importe, TransactionSmart transaction, int intento) {
        this.activity = activity;
        this.referencia = referencia;
        this.importe = importe;
        this.transaction = transaction;
        this.intento = intento;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // A failed or empty reply gives null without parsing, which leads to the retry branch.
            ImpresionPagare pagare = response.isSuccessful() && !TextUtils.isEmpty(response.body())
                    ? new Gson().fromJson(response.body(), ImpresionPagare.class) : null;
            if (pagare != null && !TextUtils.isEmpty(pagare.Pagare)) {
                // The original slip is printed with the card holder's signature bytes; the
                // optional copy below is printed with an empty signature.
                Comanda_Pagar.procesaCon(activity, pagare.Pagare, transaction.SignatureBytes);
                if (!TextUtils.isEmpty(pagare.PagareCopia)) {
                    Comanda_Pagar.procesaCon(activity, pagare.PagareCopia, "");
                }
                // The print dialog closes before procesaRespuestaSmart carries on with the
                // payment, passing true.
                Comanda_Pagar.cierraDialogoImprimir(activity);
                Comanda_Pagar.procesaRespuestaSmart(activity, transaction, referencia, importe, true);
            } else {
                Comanda_Pagar.ejecutaImprimeVoucherSmart(activity, referencia, importe, transaction, intento + 1);
            }
        } catch (Exception e) {
            // Any exception in this block, including a Gson parse error, is logged and then
            // retried like an empty reply.
            GeneraLogs.commitToFileAndroid10("getPrintedVoucher", e.getMessage(), activity.getApplicationContext(), "logSRM");
            Comanda_Pagar.ejecutaImprimeVoucherSmart(activity, referencia, importe, transaction, intento + 1);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("getPrintedVoucher", t.getMessage(), activity.getApplicationContext(), "logSRM");
        Comanda_Pagar.ejecutaImprimeVoucherSmart(activity, referencia, importe, transaction, intento + 1);
    }
}
