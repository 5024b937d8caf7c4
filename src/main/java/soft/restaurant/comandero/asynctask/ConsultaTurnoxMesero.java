/*
 * Asks the service for a waiter's shift status in the background and acts on the reply on the UI
 * thread. doInBackground fetches "/Servicio/TurnoxMesero/" for idMesero. onPostExecute
 * Base64-decodes the reply into a JSON array. In normal mode, the turnoxmesero and turnoabierto
 * flags decide which shift menu items show, whether Cajero opens and whether the open-shift dialog
 * appears. In cerrarTurnoMode, an open shift starts AbrirCerrarTurnoxMesero with the stored
 * amounts. Otherwise a toast is shown and the activity finishes with RESULT_FIRST_USER.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.MenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.Cajero;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class ConsultaTurnoxMesero extends AsyncTask<Void, Void, String> {
    public Activity activity;
    public String idMesero, nombreMesero, idEstacion;
    /**
     * The caller sets these flags to choose which of the reactions in onPostExecute take place.
     */
    public boolean openCajero, showAbrirTurnoDialog, updateMenuItems, cerrarTurnoMode;
    public MenuItem menuAbrirTurno, menuCerrarTurno;
    /**
     * Read only in cerrarTurnoMode, where they are passed on to AbrirCerrarTurnoxMesero.
     */
    public double totalCuenta, propina, efectivo, cambio;

    public ConsultaTurnoxMesero(Activity act, String idmesero, String nombre_mesero, String idestacion, MenuItem abrirTurno, MenuItem cerrarTurno, boolean abrirCajero, boolean showAbrirTurnDialog, boolean updMenuItems, boolean cerrarTurn, double totalCuent, double propin, double efectivo, double cambio) {
        this.activity = act;
        this.idMesero = idmesero;
        this.menuAbrirTurno = abrirTurno;
        this.menuCerrarTurno = cerrarTurno;
        this.openCajero = abrirCajero;
        this.nombreMesero = nombre_mesero;
        this.idEstacion = idestacion;
        this.showAbrirTurnoDialog = showAbrirTurnDialog;
        this.updateMenuItems = updMenuItems;
        this.cerrarTurnoMode = cerrarTurn;
        totalCuenta = totalCuent;
        propina = propin;
        this.efectivo = efectivo;
        this.cambio = cambio;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public String doInBackground(Void... arg0) {

        ConsultaServicios service = new ConsultaServicios(activity.getApplicationContext());


        // A null result means no reply. Normal mode then does nothing, and close mode treats the
        // shift as closed.
        return service.getService("/Servicio/TurnoxMesero/", false, idMesero);


    }

    @Override
    public void onPostExecute(String result) {

        if (!cerrarTurnoMode) {
            if (result != null) {

                byte[] data = Base64.decode(result, Base64.DEFAULT);
                // The decoded bytes become text in the platform default charset, which is UTF-8 on
                // Android.
                String text = new String(data);

                JSONArray jsonArray;

                // Both flags start empty, so an empty array or an early parse error leads to the
                // branch that hides both menu items.
                String turnoxmesero = "";
                String turnoabierto = "";

                try {


                    //convertir a JSONArray
                    jsonArray = new JSONArray(text);

                    //Recorrido del JSON para extraer los datos
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each element overwrites the flags, so the last element wins. A missing
                        // key throws and keeps whatever was read before it.
                        turnoxmesero = jsonObject.getString("turnoxmesero");
                        turnoabierto = jsonObject.getString("turnoabierto");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The flags arrive as strings and are compared with "true" exactly.
                if (turnoxmesero.equals("true")) {
                    if (turnoabierto.equals("true")) {
                        if (updateMenuItems) {
                            menuCerrarTurno.setVisible(true);
                            menuAbrirTurno.setVisible(false);
                        }
                        if (openCajero) {
                            Intent intent = new Intent(activity, Cajero.class);
                            intent.putExtra("idmesero", idMesero);
                            intent.putExtra("nombre", nombreMesero);
                            intent.putExtra("idestacion", idEstacion);
                            activity.startActivityForResult(intent, 0);
                        }
                    } else {
                        if (showAbrirTurnoDialog) {
                            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogAbrirTurno(idMesero, idEstacion, false);
                        }

                        if (updateMenuItems) {
                            menuCerrarTurno.setVisible(false);
                            menuAbrirTurno.setVisible(true);
                        }
                    }

                } else {
                    // Shifts per waiter are off, so neither the open nor the close item is
                    // offered.
                    if (updateMenuItems) {
                        menuCerrarTurno.setVisible(false);
                        menuAbrirTurno.setVisible(false);
                    }
                }

            }
        }else {

            // Close mode: decides between closing the shift here and leaving the screen.
            String output = result;
            boolean abierto = false;

            if (output != null) {
                byte[] data = Base64.decode(output, Base64.DEFAULT);

                String text = new String(data);
                JSONArray jsonArray;

                try {
                    jsonArray = new JSONArray(text);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String cta = jsonObject.getString("turnoabierto");
                        // Unlike normal mode, one element reporting "true" is enough.
                        if (cta.equals("true")) abierto = true;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error ends the handler with no toast and no finish, so the activity
                    // stays open.
                    return;
                }
            }

            // A null reply leaves abierto false, which is handled the same as a shift closed
            // elsewhere.
            if(abierto){
                new AbrirCerrarTurnoxMesero(activity,false, "", totalCuenta, propina, efectivo, cambio,idMesero).execute(idEstacion);
            }else {
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.cerradodesdeotraestacion), 3);
                // RESULT_FIRST_USER tells the calling activity that the shift was already closed.
                activity.setResult(Activity.RESULT_FIRST_USER);
                activity.finish();
            }
        }

    }
}
