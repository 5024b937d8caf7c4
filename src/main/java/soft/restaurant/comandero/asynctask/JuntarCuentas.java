/*
 * Merges the accounts of two tables. A loading dialog is shown in onPreExecute. doInBackground
 * reads origin table, destination table, station and shift from its arguments, which must hold at
 * least four strings, and returns the code from MetodosBD.JuntarMesas. onPostExecute dismisses the
 * dialog and maps the code to a message. On success it also refreshes the list through
 * MeseroPrincipal, so the activity must be that class for code 1.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.MetodosBD;

public class JuntarCuentas extends AsyncTask<String, Void,Integer> {
    public String mesaOrigen, mesaDestino, estacion;
    public DialogoLoading dialogoLoading;
    public Activity activity;

    public JuntarCuentas(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // The dialog handle is kept so onPostExecute can dismiss it. onPreExecute must therefore
        // have run before onPostExecute.
        dialogoLoading = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getResources().getString(R.string.ProcesandoGral), activity.getResources().getString(R.string.procesoMinutos));
    }

    @Override
    public Integer doInBackground(String... strings) {
        //metodo para juntar cuentas
        MetodosBD metodosBD = new MetodosBD(activity.getApplicationContext());
        // The argument order is fixed: origin, destination, station and then shift. Fewer than
        // four arguments throws ArrayIndexOutOfBoundsException.
        mesaOrigen = strings[0];
        mesaDestino = strings[1];
        estacion = strings[2];
        String turno = strings[3];
        return  metodosBD.JuntarMesas(mesaOrigen, mesaDestino, estacion);
    }

    @Override
    public void onPostExecute(Integer s) {
        // dismissAllowingStateLoss lets the dialog close even if the activity state has already
        // been saved.
        dialogoLoading.dismissAllowingStateLoss();
        // Codes 2 to 5 select the station, destination, origin and shift error messages; any other
        // code closes the dialog and shows nothing.
        switch (s){
            case 0:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.error), activity.getString(R.string.JuntarError));
                break;
            case 1:
                //todo correcto, juntada las cuentas
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.JuntarCorrecto), 1);
                ((MeseroPrincipal)activity).actualizarCuentas();
                break;
            case 2:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.error), activity.getString(R.string.ErrorEstacion));
                break;
            case 3:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.error), activity.getString(R.string.ErrormesaDestino));
                break;
            case 4:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.error), activity.getString(R.string.ErrormesaOrigen));
                break;
            case 5:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.error), activity.getString(R.string.ErrorTurno));
                break;
        }
    }
}
