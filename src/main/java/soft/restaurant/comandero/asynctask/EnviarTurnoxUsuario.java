/*
 * Calls the /Servicio/ProcesarIdturno/ service in the background through
 * ConsultaServicios.getService with the first two string arguments. It then calls
 * callback.pagarcuenta on the main thread. The service reply is returned, but it is not passed to
 * the callback, so pagarcuenta runs whatever the reply was.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class EnviarTurnoxUsuario extends AsyncTask<String,Void,String> {
    public Activity activity;
    public IPagarCuenta callback;

    public EnviarTurnoxUsuario(Activity cuenta, IPagarCuenta cuenta1) {
        activity = cuenta;
        callback= cuenta1;
    }

    @Override
    public String doInBackground(String... strings) {
        ConsultaServicios consultaServicios= new ConsultaServicios(activity.getApplicationContext());
        // Callers must pass at least two strings to execute; fewer throws an
        // ArrayIndexOutOfBoundsException here.
        return consultaServicios.getService("/Servicio/ProcesarIdturno/",false,strings[0],strings[1]);
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        callback.pagarcuenta();
    }
}
