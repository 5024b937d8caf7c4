/*
 * Fetches a hotel list from the local service before the new account dialog opens on
 * MeseroPrincipal. The raw response string is passed as is to showDialogNuevaCuenta, together with
 * the account, table, diner data and waiter id. An empty or null reply instead shows an error
 * dialog and clears the activity's seleccionado flag. The activity must be a MeseroPrincipal, or
 * the casts fail.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class VerificaHotelesMoonPalace extends AsyncTask<String, Void, String> {
    public Activity activity;
    public DialogoLoading loadingDialog;
    /**
     * These values are only carried through to the new account dialog; nothing here reads or
     * changes them.
     */
    public String  comensales,  cuenta, mesa;
    public int numeroPersonas;

    public VerificaHotelesMoonPalace(Activity act, String hote,  String cuenta, String mesa ,  String comensales, int numeroPersonas) {
        this.activity = act;

        this.cuenta = cuenta;
        this.mesa = mesa;
        this.comensales = comensales;
        this.numeroPersonas = numeroPersonas;

    }

    @Override
    public void onPreExecute() {
        loadingDialog = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getString(R.string.espere), activity.getString(R.string.verificandohoteles));
    }

    @Override
    public String doInBackground(String... arg0) {

        ConsultaServicios service = new ConsultaServicios(activity.getApplicationContext());


        return service.getService("/Servicio/ObtenerHotelesMoonpalace/", false, "");


    }

    @Override
    public void onPostExecute(String hoteles) {
        super.onPostExecute(hoteles);

        // TextUtils.isEmpty treats both null and "" as no hotels.
        if (!TextUtils.isEmpty(hoteles)) {
            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogNuevaCuenta(((MeseroPrincipal) activity).usuario.getIdmesero(),cuenta, mesa, comensales,numeroPersonas,  hoteles);
        } else {
            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion),activity.getString(R.string.sinhoteles));
            ((MeseroPrincipal)activity).seleccionado = false;
            //no hay hoteles
        }
        loadingDialog.dismiss();
    }
}
