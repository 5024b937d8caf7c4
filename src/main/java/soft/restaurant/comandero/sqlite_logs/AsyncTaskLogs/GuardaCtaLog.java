/*
 * Runs off the UI thread as an AsyncTask that reads five positional string arguments (account,
 * table, time, event and message) and converts the account id to an integer when it holds a
 * number. Its Boolean result reports whether that reading finished without an exception.
 */
package soft.restaurant.comandero.sqlite_logs.AsyncTaskLogs;

import android.content.Context;
import android.os.AsyncTask;

import soft.restaurant.comandero.herramientas.FormatoFechas;

public class GuardaCtaLog extends AsyncTask<String, Void, Boolean> {


    /*
    i Constructor
     */
    public GuardaCtaLog(Context context) {

    }


    /*
    i Cuerpo de la tarea LogCuentas
     */
    @Override
    public Boolean doInBackground(String... strings) {
        try {

            Integer id_cta = -1;
            // Arguments are read by position. Fewer than five strings raise
            // ArrayIndexOutOfBoundsException, and a null element makes the equals calls throw
            // NullPointerException; both are caught below, so the task returns false.
            String id_cuenta = strings[0];
            String id_mesa = strings[1];
            String hora = strings[2];
            String evento = strings[3];
            String msg_evento = strings[4];

            // Empty text or the literal "null" leaves the account id at -1. "12" becomes 12, while
            // "12a" throws NumberFormatException and the task ends with false.
            if (!id_cuenta.equals("") && !id_cuenta.equals("null")) {
                id_cta = Integer.parseInt(id_cuenta);
            }

            if (!id_mesa.equals("")) {
                id_mesa.equals("null");
            }

            if (!hora.equals("")) {
                hora.equals("null");
            }

            msg_evento.equals("");
            String fecha_now = FormatoFechas.obtenerhora();

            // Reached only when every argument was read and the account id, if present, parsed.
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        return false;
    }


    /*
    i PostExecute
     */
    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
