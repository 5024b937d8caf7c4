/*
 * Tests the server connection while a loading dialog is shown, making up to three attempts.
 * procesando is true from onPreExecute until onPostExecute, and getProcesando exposes it. The last
 * probe result is kept in verificarCon. On success the activity's buttons are updated; then either
 * a toast is shown, or, for an automatic load, a CargaDatosServidor task is started. The activity
 * must be a ConfiguracionRed.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class PruebaConexion extends AsyncTask<String, Integer, Integer> {
    public Activity activity;
    public DialogoLoading dialogoLoading;
    public int verificarCon;
    /**
     * True between onPreExecute and onPostExecute, so callers can tell whether a test is still
     * running.
     */
    public boolean procesando;
    public boolean cargaautomatica;

    public boolean getProcesando() {
        return procesando;
    }

    public PruebaConexion(Activity activity, boolean cargaautomatica) {
        super();
        this.activity = activity;
        this.cargaautomatica = cargaautomatica;
    }

    public int getVerificaConexion() {
        return verificarCon;
    }

    @Override
    public void onPreExecute() {
        procesando = true;
        dialogoLoading = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getResources().getString(R.string.validaCon), activity.getResources().getString(R.string.espere));
    }

    @Override
    public Integer doInBackground(String... strings) {
        ConsultaServicios con = new ConsultaServicios(activity);
        int numIntentos = 0;
        // The loop stops at the first non-zero result or after three tries. For example, results
        // 0, 0, 2 return 2, while 0, 0, 0 return 0.
        do {
            numIntentos++;
            //validamos conexion a internet y LAN
            verificarCon = con.probarConexion();

        } while (numIntentos < 3 && verificarCon == 0);
        return verificarCon;
    }

    @Override
    public void onPostExecute(Integer result) {
        procesando = false;
        dialogoLoading.dismissAllowingStateLoss();
        ToastPersonalizado toast = ToastPersonalizado.getInstance(activity);
        // Only a positive result counts as success; zero or any negative value shows the
        // server-problem toast.
        if (result > 0) {
            //Todo bien se pudo establecer la conexion
            ((ConfiguracionRed) activity).ActualizaBotonesProbarCon(result);
            //Ahora verificamos si la carga de datos es automatica o hay que ir a la actividad de configuracion
            if(!cargaautomatica)
                toast.showToastMessage(activity.getString(R.string.deServidor), 1);
            else {
                CargaDatosServidor cargaDatosServidor = new CargaDatosServidor(activity, ((ConfiguracionRed) activity).getList());
                // The argument true and the activity's list are passed to start the data load
                // right away.
                cargaDatosServidor.execute(true);
            }
        } else {
            //show dialogo de error de conexion a internet y el servidor
            toast.showToastMessage(activity.getString(R.string.problemaServidor), 2);
        }
    }
}
