/*
 * Fetches the check number for an account from the CuentaNumcheque service on a background thread.
 * The raw reply is then passed to enviarpagosmartpayment on the UI thread.
 */
package soft.restaurant.comandero.asynctask;

import android.os.AsyncTask;

import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class PagarSmartPayment extends AsyncTask<Void, String, String> {

        public String idcuenta;
        public ConsultaServicios consultaServicios;
        public IComanda_Pagar iComanda_pagar;

        public PagarSmartPayment(String idcuenta, ConsultaServicios consultaServicios, IComanda_Pagar iComanda_pagar) {
            this.idcuenta = idcuenta;
            this.consultaServicios = consultaServicios;
            this.iComanda_pagar = iComanda_pagar;
        }

        @Override
        public String doInBackground(Void... voids) {

            return consultaServicios.getService("/Servicio/CuentaNumcheque/", false, idcuenta);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The reply is not checked here; the callback must cope with any result getService
            // returns.
            iComanda_pagar.enviarpagosmartpayment(s);
        }

}
