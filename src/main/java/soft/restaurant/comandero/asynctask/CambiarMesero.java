/*
 * Reassigns an account to another waiter through the service behind a loading dialog. An "OK"
 * reply shows a success toast, and anything else, null included, goes to ManejadorMensajes with
 * the value 1.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ManejadorMensajes;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class CambiarMesero extends AsyncTask<String, Void, String> {
    public DialogoLoading dialogo;
    public String idCuenta, idMeseroNuevo;
    public Activity activity;

	public CambiarMesero(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
        dialogo= InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getResources().getString(R.string.ProcesandoGral), activity.getResources().getString(R.string.procesoMinutos));
	}

	@Override
	public String doInBackground(String... params) {
		ConsultaServicios consultaServicios = new ConsultaServicios(activity);
        // Callers must pass at least four arguments, as indexes 2 and 3 are read, yet only the
        // account id and the new waiter id are sent.
        idCuenta=params[0];
        idMeseroNuevo =params[1];
        String idCuentaOriginal =params[2];
        String MesaDestino =params[3];

		return consultaServicios.getService("/Servicio/Cuentas/CambioMesero/",false, idCuenta, idMeseroNuevo);
	}
	@Override
	public void onPostExecute(String resultado) {
        super.onPostExecute(resultado);
		// The dialog created in onPreExecute is closed before either outcome is shown.
		dialogo.dismiss();
		if (resultado!=null&&resultado.equals("OK")){
			ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.EXITOMESERO), 1);
		} else {
			ManejadorMensajes.controladorDeMensajes(resultado,activity,1);
		}
	}
}
