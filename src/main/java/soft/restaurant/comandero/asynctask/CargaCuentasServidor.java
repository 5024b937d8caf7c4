/*
 * Reloads the waiter's accounts and tables from the server into local storage and refreshes
 * MeseroPrincipal's list. onPreExecute starts the refresh spinner and clears every local accounts
 * table. doInBackground fetches accounts, then tables, then orders when the setting is on.
 * onPostExecute stops the spinner, rebuilds the list and shows a toast for failures. The activity
 * must be a MeseroPrincipal.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Comandas;
import soft.restaurant.comandero.entidades.Cuentas2;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class CargaCuentasServidor extends AsyncTask<String,Void,Integer> {

    public Activity activity;

    public CargaCuentasServidor(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        if (((MeseroPrincipal) activity).swipeRefreshLayout != null) {
            ((MeseroPrincipal) activity).swipeRefreshLayout.setRefreshing(true);
        }

        // Local tables are emptied before the download, so nothing from the previous load remains
        // in them.
        String[] tablas= ConsultaBD.getCuentasTables();
        for(String tabla:tablas)
            ConsultaBD.deleteSQLite(activity.getApplicationContext(), tabla,null, null);
    }

    @Override
    public Integer doInBackground(String... strings) {
        int orientacion= ConsultaSharedPreferences.getorientacion(activity);
        boolean scscs=Build.MANUFACTURER.equals("POSIN");
        ConsultaServicios servicios=new ConsultaServicios(activity);
        int resultadoCuentas=0;
        int resultadoMesas=0;
        resultadoCuentas=servicios.getService("/Servicio/Cuentas/CuentasObt/", false, Cuentas2.class, strings);
        // A service code of 0 is retried once; codes 1 and 4 are treated as success.
        if (resultadoCuentas==0) resultadoCuentas=servicios.getService("/Servicio/Cuentas/CuentasObt/", false, Cuentas2.class, strings);
        if(resultadoCuentas==1 || resultadoCuentas==4) {
            resultadoMesas = servicios.getService("/Servicio/ObtenerMesas/", false, Mesas.class, strings);
            if (resultadoMesas==0) resultadoMesas = servicios.getService("/Servicio/ObtenerMesas/", false, Mesas.class, strings);
            // Tables succeeded: orders are fetched only when the use-orders setting is on, and
            // their result does not affect the returned 0.
            if ((resultadoMesas==1) || (resultadoMesas==4) ){
                boolean usacomandas= ConsultaSharedPreferences.getUsarComandas(activity);
                if (usacomandas){
                    servicios.getService("/Servicio/Comandas/ComandasMesero/", false, Comandas.class, strings[0]);
                }
                return 0;
            } else if(resultadoMesas==0){
                return 3;
            } else{
                return resultadoMesas==2 ? 4 : 0;
            }
        }
        else if (resultadoCuentas==0){
            return 1;
        } else if (resultadoCuentas==2||resultadoMesas==2){
            return 4;
        } else{
            return 0;
        }
    }

    @Override
    public void onPostExecute(Integer integer) {
        // Stopping the spinner, resetting botonactualiza and reloading the list happen for every
        // result.
        if (((MeseroPrincipal) activity).swipeRefreshLayout != null)
        ((MeseroPrincipal) activity).swipeRefreshLayout.setRefreshing(false);
        ((MeseroPrincipal) activity).botonactualiza=false;

        ((MeseroPrincipal) activity).cargaListaCuentas();

        // Code 4 reuses the accounts loading error message.
        if (integer!=0){
            String msg="";
            switch (integer){
                case 1:
                case 4:
                    msg += activity.getResources().getString(R.string.ErrorCargarCuentas);
                    break;
                case 3:
                    msg += activity.getResources().getString(R.string.ErrorCargarMesas);
                    break;

            }
            ToastPersonalizado.getInstance(activity).showToastMessage(msg, 2);
        }

    }
}
