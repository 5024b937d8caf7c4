/*
 * Moves an account from one table to another through the service while a loading dialog is shown.
 * An "OK" reply shows a success toast, and any other reply, null included, is handed to
 * ManejadorMensajes with the value 0.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.herramientas.ManejadorMensajes;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class CambiarMesa extends AsyncTask<String, Void, String> {
    public DialogoLoading dialogo;
    public String idCuenta, mesaOrigen, idMesero, mesaDestino;
    public Activity activity;

	public CambiarMesa(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
        dialogo= InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getResources().getString(R.string.ProcesandoGral), activity.getResources().getString(R.string.procesoMinutos));
	}

	@Override
	public String doInBackground(String... params) {
		ConsultaServicios consultaServicios = new ConsultaServicios(activity.getApplicationContext());
        idCuenta=params[0];
        mesaOrigen =params[1];
        idMesero=params[2];
        mesaDestino=params[3];
        // params[4] must be a whole number or the background task throws; the arguments are
        // account id, origin table, waiter id, destination table and people count.
        int cantpersonas=Integer.parseInt( params[4]);
        // Stays "0" when no Registro row is stored; otherwise it is the first row's device folio.
        String iddispositivo="0";
        List<Registro> registros=ConsultaBD.selectRegistro(activity);
        if (registros!=null && registros.size()>0){
            Registro registro=registros.get(0);
            iddispositivo=String.valueOf(registro.getFolioDispositivo());
        }

        // An empty destination is replaced by the "cuentaSinMesa" value, so the request never
        // carries an empty destination.
        if (mesaDestino.equals("")) mesaDestino="cuentaSinMesa";

		return consultaServicios.getService("/Servicio/Cuentas/CambioMesa/",false, idCuenta, mesaOrigen, idMesero, iddispositivo, mesaDestino);
	}
	@Override
	public void onPostExecute(String resultado) {
        super.onPostExecute(resultado);
		dialogo.dismiss();
		if (resultado!=null&&resultado.equals("OK")){
			ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.EXITOMESA), 1);
		} else {
			ManejadorMensajes.controladorDeMensajes(resultado,activity,0);
		}
	}
}
