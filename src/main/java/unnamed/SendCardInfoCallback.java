/*
 * Writes the card-log answer to the log and then always continues the payment through
 * continuaPago, on both the response and the failure path. An unsuccessful status or a transport
 * failure first adds a log line and a toast. The fields hold the charge details captured before
 * the call, which continaPago needs to finish the flow of the chosen terminal.
 */
package unnamed;

import android.widget.Toast;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.GeneraLogs;

/**
 * Callback of the card log (registrarTarjetaEnBitacora). The card was already charged, so the
 * payment goes on whatever the answer: Getnet shows the approved transaction, whose dialog sends
 * the split; Smart Payment registers the split directly.
 */
public class SendCardInfoCallback implements Callback<String> {
    public final Comanda_Pagar activity;
    /**
     * Only the amount reaches the Getnet path; the reference, brand and card type are used only by
     * the Smart Payment path.
     */
    public final double importe;
    public final String referencia;
    public final String marca;
    public final String tipoTarjeta;

    public SendCardInfoCallback(Comanda_Pagar activity, double importe, String referencia, String marca, String tipoTarjeta) {
        this.activity = activity;
        this.importe = importe;
        this.referencia = referencia;
        this.marca = marca;
        this.tipoTarjeta = tipoTarjeta;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            String detalle;
            try {
                // The log line is the status code followed by the error body, for example "500
                // <body>"; if reading the body fails, the exception message takes the body's
                // place.
                detalle = response.code() + " " + response.errorBody().string();
            } catch (IOException e) {
                detalle = response.code() + " " + e.getMessage();
            }
            GeneraLogs.commitToFileAndroid10("sendInfoCard", detalle, activity.getApplicationContext(), "logSRM");
            Toast.makeText(activity, activity.getString(R.string.errorbitacora), Toast.LENGTH_LONG).show();
        }
        // Called after the error handling, so a failed log entry still lets the charged payment
        // finish.
        continuaPago();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("sendInfoCard", t.getMessage(), activity.getApplicationContext(), "logSRM");
        Toast.makeText(activity, activity.getString(R.string.errorbitacora) + "-onFailure", Toast.LENGTH_LONG).show();
        continuaPago();
    }

    /**
     * Any exception from either path is logged and shown in a toast instead of propagating out of
     * the Retrofit callback.
     */
    public void continuaPago() {
        try {
            if (activity.tieneGetnet()) {
                // Accepting this dialog calls enviarsplitgetnet with the amount.
                InicializaDialogos.getInstance(activity.getFragmentManager())
                        .showDialogoGeneral(activity.getString(R.string.transaccionaprovada), activity.descripcionPagoGetnet, importe);
            } else {
                // The brand is stored on the activity first, so it is already set when
                // ejecutaPagoSmart runs.
                activity.brandSC = marca;
                Comanda_Pagar.ejecutaPagoSmart(activity, referencia, importe, tipoTarjeta);
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("sendInfoCard", e.getMessage(), activity.getApplicationContext(), "logSRM");
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
