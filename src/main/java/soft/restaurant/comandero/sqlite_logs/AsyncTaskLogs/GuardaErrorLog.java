/*
 * Runs in the background to stamp a process name and an error message with the current time from
 * FormatoFechas. It keeps the result as a LogsError in the public error field and returns true
 * once that record is built.
 */
package soft.restaurant.comandero.sqlite_logs.AsyncTaskLogs;

import android.content.Context;
import android.os.AsyncTask;

import soft.restaurant.comandero.herramientas.FormatoFechas;
import soft.restaurant.comandero.sqlite_logs.EntidadesLogs.LogsError;

public class GuardaErrorLog extends AsyncTask<String,Void,Boolean>{

    /**
     * This field stays null until a run succeeds and is replaced by each successful run.
     */
    public LogsError error;



    /*
    i Constructor
     */
    public GuardaErrorLog(Context context){

    }


    /*
    i cuerpo de la tarea
     */
    @Override
    public Boolean doInBackground(String... tipoError) {

        try {


            // Index 0 is the process and index 1 is the message. Fewer than two arguments throws,
            // which is caught below, leaves error unchanged and returns false.
            String proceso = tipoError[0];
            String msm = tipoError[1];

            String hora = FormatoFechas.obtenerhora();

            error = new LogsError(hora,proceso,msm);

            return true;
        }


        catch (Exception e) {

            e.printStackTrace();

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
