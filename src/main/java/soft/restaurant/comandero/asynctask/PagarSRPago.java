/*
 * Fetches an account's check number from the CuentaNumcheque service in the background. The reply
 * goes to IPagarCuenta.enviarpagosrpago on the UI thread.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class PagarSRPago extends AsyncTask<Void, String, String> {

    public String idcuenta;
    public Activity activity;
    public IPagarCuenta iPagarCuenta;

    public PagarSRPago(String idcuenta, Activity activity, IPagarCuenta iPagarCuenta) {
        this.idcuenta = idcuenta;
        this.activity = activity;
        this.iPagarCuenta = iPagarCuenta;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(Void... voids) {
        // Unlike the similar payment tasks, the service client is built here from the stored
        // activity rather than being passed in.
        ConsultaServicios consultaServicios = new ConsultaServicios(activity);
        return  consultaServicios.getService("/Servicio/CuentaNumcheque/", false, idcuenta);
    }

    @Override
    public void onPostExecute(String s) {
        // The callback runs before super.onPostExecute and receives the reply unchecked.
        iPagarCuenta.enviarpagosrpago(s);
        super.onPostExecute(s);

    }
}
