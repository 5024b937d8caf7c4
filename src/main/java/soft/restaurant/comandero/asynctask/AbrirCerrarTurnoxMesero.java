/*
 * Runs the open or close shift request off the main thread behind a loading dialog and turns the
 * server's numeric reply into a toast and a screen action. onPreExecute must show the dialog
 * before doInBackground runs, because onPostExecute dismisses that same dialog first. A successful
 * open calls back into MeseroPrincipal, and a successful close finishes the activity with result
 * 1.
 */
package soft.restaurant.comandero.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

/**
 * Opens or closes a waiter's shift on the server, depending on abrir. The response is parsed as a
 * result code. A null, empty or non-numeric response becomes SIN_RESPUESTA.
 */
public class AbrirCerrarTurnoxMesero extends AsyncTask<String, Void, Integer> {
    private static final int SIN_RESPUESTA = -1;
    @SuppressLint("StaticFieldLeak")
    public Activity activity;
    public boolean abrir;
    public String clave, idMesero;
    /**
     * Closing amounts, sent to the service as strings in this order after idMesero; opening does
     * not send them.
     */
    public double monto1, monto2, monto3, monto4;
    @SuppressLint("StaticFieldLeak")
    public DialogoLoading dialogo;

    public AbrirCerrarTurnoxMesero(Activity activity, boolean abrir, String clave, double monto1, double monto2, double monto3, double monto4, String idMesero) {
        this.abrir = abrir;
        this.clave = clave;
        this.monto1=monto1;
        this.monto2=monto2;
        this.monto3=monto3;
        this.monto4=monto4;
        this.idMesero=idMesero;
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        String msg="";
        if (abrir){
            msg=activity.getString(R.string.abriendoturno);
        }
        else{
            msg=activity.getString(R.string.cerrandoturno);
        }
        dialogo= InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(msg, activity.getString(R.string.espere));
    }

    @Override
    public Integer doInBackground(String... strings) {
        ConsultaServicios consultaServicios = new ConsultaServicios(activity);
        String respuesta;
        if (abrir){
            // Opening expects the cashier as the first execute argument and sends it after
            // idMesero and clave.
            String cajero=strings[0];
            String request = consultaServicios.postServiceTxM("/Servicio/Cuentas/AbrirTurnoxMesero/", abrir, false, idMesero, clave, cajero);
            respuesta=request;
            } else{
                // Each amount is written with String.valueOf, so 150 becomes "150.0".
                String []informacion={idMesero,String.valueOf(monto1),String.valueOf(monto2),String.valueOf(monto3),String.valueOf(monto4)};
                String request = consultaServicios.postServiceTxM("/Servicio/Cuentas/CerrarTurnoxMesero/", abrir, false, informacion);
                respuesta=request;
            }

        // A missing or non-numeric response gives SIN_RESPUESTA, shown as "service unavailable".
        if (respuesta != null && !respuesta.isEmpty()){
            try {
                return Integer.parseInt(respuesta);
            } catch (NumberFormatException e) {
                return SIN_RESPUESTA;
            }
        } else{
            return SIN_RESPUESTA;
        }
    }

    @Override
    public void onPostExecute(Integer resultado) {
        // The dialog is dismissed before any branch, so it closes for every result.
        dialogo.dismiss();
        if (abrir){
            // Any opening code other than 1, including SIN_RESPUESTA, is reported as service
            // unavailable.
            switch (resultado) {
                // Only code 1 counts as opened, and the activity must be a MeseroPrincipal for
                // TurnoAbierto to be called.
                case 1:
                    ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.abiertocorrectamente), 1);
                    ((MeseroPrincipal) activity).TurnoAbierto();
                    break;
                default:
                    ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.servicionodisponible), 2);
                    break;
            }
        } else{
            // When closing, codes other than 1–3 and SIN_RESPUESTA show nothing.
            switch (resultado) {
                case 1:
                    ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.cerradocorrectamente), 1);
                    activity.getIntent();
                    // Result 1 tells the activity that started this one that the shift was closed,
                    // then this activity ends.
                    activity.setResult(1);
                    activity.finish();
                    break;
                case 2:
                    // Codes 2 and 3 keep the shift open and show why: accounts not printed or not
                    // paid.
                    ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.cuentasnoimpresas), 2);
                    break;
                case 3:
                    ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.cuentasnopagadas), 2);
                    break;
                case SIN_RESPUESTA:
                    ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.servicionodisponible), 2);
                    break;
            }
        }
    }
}
