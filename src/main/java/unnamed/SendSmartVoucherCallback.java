/*
 * Retrofit callback for the request that logs a Smart Payment voucher on the server. A 2xx answer
 * hands the reference, amount and transaction to ejecutaImprimeVoucherSmart to print. An HTTP
 * error or a network failure is logged to logSRM, the print dialog is closed, and
 * procesaRespuestaSmart continues the payment with false.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * Callback of the Smart Payment voucher log. Once the server has it, the printed voucher is polled
 * from the first attempt; without it the print dialog closes and the payment goes on unprinted.
 */
public class SendSmartVoucherCallback implements Callback<String> {
    public final Comanda_Pagar activity;
    public final String referencia;
    public final double importe;
    public final TransactionSmart transaction;

    public SendSmartVoucherCallback(Comanda_Pagar activity, String referencia, double importe, TransactionSmart transaction) {
        this.activity = activity;
        this.referencia = referencia;
        this.importe = importe;
        this.transaction = transaction;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Only the status is checked; the response body is never read.
        if (response.isSuccessful()) {
            Comanda_Pagar.ejecutaImprimeVoucherSmart(activity, referencia, importe, transaction, 1);
        } else {
            GeneraLogs.commitToFileAndroid10("sendVoucherToPrint", response.code() + " " + response.message(), activity.getApplicationContext(), "logSRM");
            // The dialog is closed before procesaRespuestaSmart runs, in the same order as
            // onFailure, so both error paths leave the screen in the same state.
            Comanda_Pagar.cierraDialogoImprimir(activity);
            Comanda_Pagar.procesaRespuestaSmart(activity, transaction, referencia, importe, false);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network failure has no HTTP code, so the throwable's message is logged instead.
        GeneraLogs.commitToFileAndroid10("sendVoucherToPrint", t.getMessage(), activity.getApplicationContext(), "logSRM");
        Comanda_Pagar.cierraDialogoImprimir(activity);
        Comanda_Pagar.procesaRespuestaSmart(activity, transaction, referencia, importe, false);
    }
}
