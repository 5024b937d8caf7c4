/*
 * Checks an account on the server and loads its details before opening it. The account id is
 * posted first. On codes 1 or 4 the details are posted next, and the waiter's commands may also be
 * fetched. onPostExecute then uses the final code to open the order screen or product-split
 * screen, show an error toast, or show a stopped-link dialog. When the task starts from a list
 * row, that row shows a loading indicator in place of its title while the task runs. The error
 * branches cast the activity to MeseroPrincipal.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.Mesero_Dividir_Productos;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorCuentas;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Comandas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class CargaDetallesCuenta extends AsyncTask<String, Void, Integer> {

    public Activity activity;
    /**
     * Set only by the row constructor. When built for product splitting it stays null, so no
     * indicator is toggled.
     */
    public AdaptadorCuentas.ViewHolder viewHolder;
    public boolean dividirProductos=false;
    /**
     * Written in doInBackground from params[0] and read in onPostExecute as the extra for the
     * split screen.
     */
    public String idCuenta= "";

    public CargaDetallesCuenta(Activity activity, AdaptadorCuentas.ViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    public CargaDetallesCuenta(Activity activity, boolean dividirProductos) {
        this.activity = activity;
        this.dividirProductos = dividirProductos;
    }

    @Override
    public void onPreExecute() {
        if (viewHolder != null && !dividirProductos) {
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.linearCargando.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Integer doInBackground(String... params) {
        ConsultaServicios cs = new ConsultaServicios(activity);
        // params[0] is the account id. params[1], when present and not null, is passed on to the
        // commands service.
        idCuenta= params[0]; //id cuenta
        int codigoRespuesta;
        String respuesta;
        JSONObject objeto = new JSONObject();

        try {
            objeto.put("idcuenta", idCuenta);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        respuesta = cs.postService("/Servicio/CuentasPost/", objeto.toString());
        // An empty response becomes 5, any other non-numeric text the generic error 3.
        try {
            codigoRespuesta = TextUtils.isEmpty(respuesta)? 5 : Integer.parseInt(respuesta);
        } catch (NumberFormatException e) {
            codigoRespuesta = 3;
        }

        boolean isMonitor = ConsultaSharedPreferences.getMonitorTablets(activity);
        // Without tablet monitoring, an empty response becomes the generic error 3 instead of the
        // stopped-link dialog.
        if(!isMonitor && codigoRespuesta == 5) codigoRespuesta = 3;

        // Codes 1 and 4 both allow the account to open, and the details request then decides the
        // final code. For example, an account check of 4 followed by a details response of 4 gives
        // 1 and opens the screen. Any other first code except 5 becomes 3.
        if (codigoRespuesta == 1 || codigoRespuesta == 4){
            respuesta = cs.postService("/Servicio/Detalles/DetallesCuentaPost/", objeto.toString());
            try {
                codigoRespuesta = Integer.parseInt(respuesta);
            } catch (NumberFormatException e) {
                // A non-numeric details response becomes 0, which shows the details-error toast.
                codigoRespuesta = 0;
            }
            if (codigoRespuesta == 4) codigoRespuesta = 1;

            // The commands result does not affect the returned code.
            if (ConsultaSharedPreferences.getUsarComandas(activity)
                    && params.length > 1 && params[1] != null)
                cs.getService("/Servicio/Comandas/ComandasMesero/", false, Comandas.class, params[1]);
        } else if (codigoRespuesta != 5) codigoRespuesta = 3;

        return codigoRespuesta;
    }

    @Override
    public void onPostExecute(Integer codigoRespuesta) {
        // A details response outside 0 to 5, such as 7, matches no case and shows nothing, but the
        // row indicator below is still restored.
        switch (codigoRespuesta) {
            case 1:
                Intent intent;
                if(dividirProductos){
                    intent = new Intent(activity, Mesero_Dividir_Productos.class);
                    intent.putExtra("idcuenta", idCuenta);
                }else intent = new Intent(activity, Comanda_Lista.class);

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case 0:
                ToastPersonalizado.getInstance(activity)
                        .showToastMessage(activity.getResources().getString(R.string.ErrorConsultaDet), 2);
                ((MeseroPrincipal) activity).seleccionado = false;
                break;

            case 2:
                ToastPersonalizado.getInstance(activity)
                        .showToastMessage(activity.getResources().getString(R.string.dispositivoNoreg), 2);
                // Clears the stored registration flag. Unlike the other error cases, this one
                // leaves seleccionado unchanged.
                ConsultaSharedPreferences.setRegistro(activity, false);
                break;

            case 3:
                ToastPersonalizado.getInstance(activity)
                        .showToastMessage(activity.getResources().getString(R.string.EC005), 2);
                ((MeseroPrincipal) activity).seleccionado = false;
                break;

            case 5:
                InicializaDialogos.getInstance(activity.getFragmentManager())
                        .showDialogoGeneral(activity.getResources().getString(R.string.ER006),
                                activity.getResources().getString(R.string.enlacedetenido));
                ((MeseroPrincipal) activity).seleccionado = false;
                break;

        }

        if (viewHolder != null && !dividirProductos) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.linearCargando.setVisibility(View.GONE);
        }
    }


}
