/*
 * Sends a general discount for an account in the background through
 * MetodosBD.enviaDescuentoGeneral. It passes the account, percentage, amount, description, user
 * and shift given to the constructor. The outcome is stored in success as well as returned, since
 * onPostExecute only calls the base class.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.sqlite.MetodosBD;

public class EnviarDescuentos extends AsyncTask<Void, Void, Boolean> {
    public boolean success = false;
    public String idCuenta, descripcion, idUsuario, idTurno;
    public double porcentaje, monto;
    public Activity activity;

    public EnviarDescuentos(String idc, double porcentaje, double montoGeneral, String description, String user, String idT, Activity activity1) {
        idCuenta = idc;
        this.porcentaje = porcentaje;
        this.monto = montoGeneral;
        descripcion = description;
        descripcion = description;
        idUsuario = user;
        idTurno = idT;
        activity = activity1;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // The result is written to success so code holding the task can read it after it runs.
        success = new MetodosBD(activity).enviaDescuentoGeneral(idCuenta, porcentaje, monto, descripcion, idUsuario, idTurno);
        return success;
    }

    @Override
    public void onPostExecute(Boolean result){
        super.onPostExecute(result);
    }
}
