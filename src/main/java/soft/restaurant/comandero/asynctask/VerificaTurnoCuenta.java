/*
 * Checks, through the stations turn service, whether a shift is open before an account is paid,
 * then reports to the IPagarCuenta callback. The arguments to execute are passed to getService
 * along with Estacion.class, and its integer result decides the branch. tipoPago picks which
 * callback runs when a shift is open.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class VerificaTurnoCuenta extends AsyncTask<String, Void, Integer> {
    public DialogoLoading loadingDialog;
    public Activity activity;
    public IPagarCuenta pagoCallback;
    /**
     * Payment type taken from the constructor; it is only read in onPostExecute to choose the
     * callback.
     */
    public int tipoPago;

    public VerificaTurnoCuenta(Activity activity, IPagarCuenta pago, int typePago) {
        this.activity = activity;
        pagoCallback = pago;
        tipoPago = typePago;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        loadingDialog = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getString(R.string.verificandoturno), activity.getString(R.string.espere));
    }


    @Override
    public Integer doInBackground(String... params) {
        ConsultaServicios consultaServicios = new ConsultaServicios(activity);
        return consultaServicios.getService("/Servicio/Estaciones/Turno/", false, Estacion.class, params);
    }

    @Override
    public void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (loadingDialog != null) loadingDialog.dismiss();

        // Any positive value, such as 1 or 3, means the shift is open. Zero or a negative value
        // calls tieneturnocerrado.
        if (integer > 0) {
            // Types 4 and 5 have their own callbacks. Any other type, such as 2, goes to
            // tieneturnoabierto with the type passed on.
            switch (tipoPago) {
                case 4:
                    pagoCallback.tieneturnoabiertonetpaymini();
                    break;
                case 5:
                    pagoCallback.PagarCuentaEasyGoBand();
                    break;
                default:
                    pagoCallback.tieneturnoabierto(tipoPago);
                    break;
            }
        } else {
            pagoCallback.tieneturnocerrado();
        }
    }
}
