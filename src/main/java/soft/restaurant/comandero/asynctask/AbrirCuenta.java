/*
 * Opens a new account for a table by posting a JSON request off the main thread and reacting to
 * the numeric reply. The IAbrirCuenta listener is told when the request starts, and for each
 * failure code it is asked to restore the open-account controls. On success the account is stored
 * in shared preferences and the app moves on to order capture. The execute arguments, read by
 * position, are waiter id, table key, table, area id and number of people.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.IAbrirCuenta;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

import timber.log.Timber;

public class AbrirCuenta extends AsyncTask<String, Void, Integer>  {
    public Activity activity;
    public String idMesero, claveMesa, mesa, idarea;
    /**
     * False unless set by the longer constructor; while false, the property, room and surname
     * fields are blanked before sending.
     */
    public boolean desarrolloActivo=false;
    public int idPropiedad;
    public String habitacion, apellido;
    public EditText campoCuenta;
    public IAbrirCuenta listener;


    public AbrirCuenta(Activity activity, EditText campoCuenta, IAbrirCuenta listener) {
        this.activity = activity;
        this.campoCuenta = campoCuenta;
        this.listener=listener;
    }

    @Override
    public void onPreExecute() {
        listener.consultandoservidor();
    }

    /**
     * Replaces any values from the constructor with -1 and empty strings, so the request carries
     * neutral guest data when the option is off.
     */
    public void validaDesarrolloMoonPalace(){
        if (!desarrolloActivo){
            idPropiedad=-1;
            habitacion="";
            apellido="";
        }
    }


    @Override
    public Integer doInBackground(String... strings) {
        ConsultaServicios consultaServicios = new ConsultaServicios(activity);
        idMesero= strings[0];
        claveMesa=strings[1];
        mesa=strings[2];
        idarea=strings[3];
        String numper=strings[4];
        Estacion estacion=Estacion.getEstacionActiva(activity);
        // The device folio comes from the first stored Registro; with no rows it stays -1.
        int iddispositivo=-1;
        List<Registro> registros=ConsultaBD.selectRegistro(activity);
        if (registros!=null && registros.size()>0){
            Registro registro=registros.get(0);
            iddispositivo=registro.getFolioDispositivo();
        }

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("idmesero", idMesero);
            jsonObject.put("clavemesa", claveMesa);
            jsonObject.put("mesa", mesa);
            jsonObject.put("estacion", estacion.getIdEstacion());
            jsonObject.put("idarea", idarea);
            jsonObject.put("numper", numper);
            jsonObject.put("sistema",2);
            jsonObject.put("iddispositivo",iddispositivo);
            validaDesarrolloMoonPalace();
            jsonObject.put("idpropiedad", idPropiedad);
            jsonObject.put("habitacion", habitacion);
            jsonObject.put("apellido", apellido);
        }catch (JSONException exception){
            Timber.e(exception);
        }

        String respuesta =consultaServicios.postService("/Servicio/Cuentas/AbrirCuenta/",jsonObject.toString());
        // A non-numeric response is treated like an empty one.
        if (respuesta!=null&&!respuesta.isEmpty()){
            try {
                int entero = Integer.parseInt(respuesta);
                return entero;
            } catch (NumberFormatException exception) {
                Timber.e(exception);
                return 3;
            }
        }else{
            return 3;
        }
    }
    @Override
    public void onPostExecute(Integer resultado) {
        // Codes outside 0 to 5 do nothing, and the listener is then not asked to restore its
        // controls.
        switch (resultado) {
            case 0:
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.errorRed), 3);
                listener.restablecerabrircuenta();
                break;
            case 1:
                // Records the table key and table as the current account and resets the counter to
                // 0 before choosing the next screen.
                ConsultaSharedPreferences.setCuenta(activity, claveMesa, mesa);
                ConsultaSharedPreferences.setContador(activity, 0);
                // With the request-order setting on, a dialog is shown for area idarea; otherwise
                // Comanda_Captura opens directly with idarea as an extra. The listener is not
                // reset on this path.
                if (ConsultaSharedPreferences.getSolicitarComanda(activity)) {
                    InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoSolicitaComanda(1, idarea);
                } else {
                    Intent intent = new Intent(activity.getApplicationContext(), Comanda_Captura.class);
                    intent.putExtra("idarea", idarea);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                break;
            case 2:
                // Code 2 means the account already exists: the error is shown on the account
                // field, and the activity must be a MeseroPrincipal since its selection flag is
                // cleared.
                campoCuenta.setError(activity.getResources().getString(R.string.cuentaExiste));
                campoCuenta.requestFocus();
                ((MeseroPrincipal)activity).seleccionado =false;
                listener.restablecerabrircuenta();
                break;
            case 3:
                // Code 3 also covers the empty and non-numeric replies mapped in doInBackground.
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.ER005), 3);
                listener.restablecerabrircuenta();
                break;
            case 4:
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.enlacedetenido), 3);
                listener.restablecerabrircuenta();
                break;
            case 5:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(
                        activity.getString(R.string.AvisoBloqueo), activity.getString(R.string.foliadorserie)
                );
                listener.restablecerabrircuenta();
                break;
        }
    }

    /**
     * Unlike the three-argument constructor, this one supplies guest property data, which is sent
     * only when desarrolloActivo is true.
     */
    public AbrirCuenta(Activity activity, EditText campoCuenta, int idPropiedad, String habitacion, String apellido, boolean desarrolloActivo,IAbrirCuenta listener) {
        this.activity = activity;
        this.campoCuenta = campoCuenta;
        this.idPropiedad = idPropiedad;
        this.habitacion = habitacion;
        this.apellido = apellido;
        this.desarrolloActivo=desarrolloActivo;
        this.listener=listener;
    }
}
