/*
 * Before the payment screen opens, asks the server whether the waiter's shift is still open, with
 * a loading dialog shown meanwhile. The strings passed to execute go unchanged to the POST call,
 * and the server's text reply decides the path. A reply of "1" opens Comanda_Pagar with the total
 * and included tip, plus a JSON product list when a payment option is active in shared
 * preferences. Any other non-null reply shows a toast naming the waiter.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class VerificaEstadoTurnoMesero extends AsyncTask<String, Void, String> {
    public Activity activity;
    public DialogoLoading loadingDialog;
    public String nombreMesero;
    /**
     * Read only when that payment flag is on, and then converted through
     * Util.listaProductosMPjson.
     */
    public List<Productos> productos;
    public double total, propina;

    public VerificaEstadoTurnoMesero(Activity act, String nombre_mesero, double total, double propina, List<Productos> productos) {
        this.activity = act;
        this.nombreMesero = nombre_mesero;
        this.total = total;
        this.propina = propina;
        this.productos = productos;
    }

    @Override
    public void onPreExecute() {
        loadingDialog = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getString(R.string.verificandoturno), activity.getString(R.string.espere));
    }

    @Override
    public String doInBackground(String... arg0) {

        ConsultaServicios service = new ConsultaServicios(activity.getApplicationContext());


        return service.postServiceTxM("/Servicio/Cuentas/VerificaEstadoTurno/", false, true, arg0);


    }

    @Override
    public void onPostExecute(String result) {

        // A null reply, such as from a failed request, shows nothing; only the dialog is
        // dismissed.
        if (result != null) {
            if (result.equals("1")) {
                Bundle extras = new Bundle();
                extras.putDouble("Total", this.total);
                extras.putDouble("PropinaIncluida", this.propina);

                if(ConsultaSharedPreferences.getTieneActivoMercadoPago(activity.getApplicationContext())){
                    extras.putString("MercadoPago", Util.listaProductosMPjson(this.productos));
                }

                Intent i = new Intent(activity, Comanda_Pagar.class);
                i.putExtras(extras);
                // Request code 0, so the outcome comes back through the calling activity's
                // onActivityResult.
                activity.startActivityForResult(i, 0);
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                String notificacion = activity.getString(R.string.elturnodelmesero) + " " + nombreMesero + " " + activity.getString(R.string.elturnodelmeesro2);
                ToastPersonalizado.getInstance(activity).showToastMessage(notificacion, 3);
            }
        }
        // Runs after every branch, including the null case, so the dialog never stays open.
        loadingDialog.dismiss();
    }
}
