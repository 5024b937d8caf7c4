/*
 * Checks connectivity and then the accounts service, turning the outcome into a numeric code plus
 * a message handed to LogIn.validaRespuestaEnlace. resultMessage is written in doInBackground and
 * read in onPostExecute, which AsyncTask runs only after the background step completes.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

/**
 * Codes returned: 1 when the response contains "OK", 2 for any other response text (the message is
 * then the raw response), 3 when the device is offline, and 4 when no response came back.
 */
public class VerificaEnlaceAndroid extends AsyncTask<Void, Void, Integer> {
    // Activity que inicia la verificacion
    public Activity activity;
    // Mensaje de resultado que se entrega al LogIn
    public String resultMessage;

    public VerificaEnlaceAndroid(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(Void... Params) {

        if (VerificaConexion.isOnline(activity)) {
            ConsultaServicios servicio = new ConsultaServicios(activity);
            String result = servicio.getService("/Servicio/Cuentas/VM/", false,"");

            if (result != null) {
                if (result.contains("OK")) {
                    resultMessage = activity.getResources().getString(R.string.conexCorrecta);
                    return 1;
                } else {
                    resultMessage = result;
                    return 2;
                }
            } else {
                resultMessage = activity.getResources().getString(R.string.verifiConexion);
                return 4;
            }

        } else {

            resultMessage = activity.getResources().getString(R.string.EM006);
            return 3;
        }

    }

    /**
     * The activity must be a LogIn instance, or the cast throws ClassCastException.
     */
    @Override
    public void onPostExecute(Integer integer) {

        ((LogIn) activity).validaRespuestaEnlace(integer, resultMessage);
    }
}
