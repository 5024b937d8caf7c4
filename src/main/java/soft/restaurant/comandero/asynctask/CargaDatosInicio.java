/*
 * Chooses the first screen to open at startup. A background query checks whether any users are
 * stored. On the UI thread that result is combined with two stored flags to open the login,
 * licence or network configuration screen, and the current activity is then closed with a fade.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.List;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.licenciamiento.Licencia;
import soft.restaurant.comandero.sqlite.ConsultaBD;

/**
 * Determina si se han cargado datos previos satisfactoriamente
 */
public class CargaDatosInicio extends AsyncTask<String, Void, Boolean> {

    public Activity activity;

    public CargaDatosInicio(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(String... params) {
        List<Usuarios> usuarios = ConsultaBD.selectUsuarios(activity, null, null, null);
        // A null list and an empty list both count as no users, which sends the app to network
        // configuration.
        return usuarios != null && usuarios.size() > 0;

    }

    @Override
    public void onPostExecute(Boolean hayUsuarios) {
        boolean isRegistrado = ConsultaSharedPreferences.getRegistro(activity);
        Intent intent;
        // The else on the last branch belongs to this outer if. The licence screen is chosen only
        // when stored data and users both exist but the device is not registered.
        if (ConsultaSharedPreferences.getExistenDatos(activity) && hayUsuarios)
            if (isRegistrado) intent = new Intent(activity, LogIn.class); //Inicia app normal
            else intent = new Intent(activity, Licencia.class);
        else intent = new Intent(activity, ConfiguracionRed.class); //Inicia desde configracion

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        activity.finish();
    }
}
