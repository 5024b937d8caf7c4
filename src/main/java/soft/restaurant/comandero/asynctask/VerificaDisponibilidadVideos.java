/*
 * Asks the local service whether help videos are available. If they are, it opens the Ayuda screen
 * on top of the current activity; otherwise it shows a toast saying they are not available.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import soft.restaurant.comandero.Ayuda;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class VerificaDisponibilidadVideos extends AsyncTask<Void,Void,Integer> {
    public Activity activity;

    public VerificaDisponibilidadVideos(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public Integer doInBackground(Void... params) {
        ConsultaServicios consultaServicios = new ConsultaServicios(activity);
        int valor = 0;
        // Any non-null response containing "OK" anywhere in its text counts as available. Null or
        // any other text leaves valor at 0.
        String output = consultaServicios.getService("/Servicio/VideosHelp/", false,"");

        if ((output!=null) && output.contains("OK")){
            valor = 1;
        }


        return valor;
    }

    @Override
    public void onPostExecute(Integer integer) {
        // Only 1 opens Ayuda, and the current activity is not finished, so it stays beneath.
        if (integer == 1){
            Intent i = new Intent(activity,Ayuda.class);
            activity.startActivity(i);
        }else{
            ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.videosnodisponibles),2);
        }
    }
}
