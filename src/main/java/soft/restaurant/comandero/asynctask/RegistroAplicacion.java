/*
 * Registers the app with the server in the background while a loading dialog is shown, then stores
 * whether registration succeeded and sends the user on. doInBackground first asks the license
 * service. Only a return of 1 leads to registration, which tries up to three endpoints in turn and
 * returns a String array whose first element is a status code. onPostExecute dismisses the dialog,
 * saves the outcome in shared preferences and, on "OK", either opens the screen configuration
 * dialog or moves to LogIn, depending on the stored version. A toast with result[1] follows in
 * every case.
 */
package soft.restaurant.comandero.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Clases.Path;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

/*Registra la aplicacion con el servidor y verifica si cuenta con una licencia actualizada

 */

public class RegistroAplicacion extends AsyncTask<Void, Void, String[]> {
    @SuppressLint("StaticFieldLeak")
    public DialogoLoading loadingDialog;
    @SuppressLint("StaticFieldLeak")
    public Activity activity;
    /**
     * Stays 0 until onPostExecute fills it from shared preferences, and only on an "OK" result.
     */
    public double versionsr=0;

    public RegistroAplicacion(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        loadingDialog = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getResources().getString(R.string.registrando), activity.getResources().getString(R.string.procesoMinutos));
    }

    @Override
    public String[] doInBackground(Void... params) {

        ConsultaServicios servicio = new ConsultaServicios(activity);


        // Verificacion de servicio para consulta de licencia
        String []parameters={"0","1"};

        // Any value other than 1, such as 0 or -1, skips registration entirely and returns ER003
        // with its localized message.
        int serviceValue= servicio.getService("/Servicio/Licencia/ControlActualizado/",false, Registro.class,parameters);


        if (serviceValue== 1){ // Si Contiene licencia actualizada y al corriente

            // Only the first path in the list is used. An empty list gives the ER001 placeholder,
            // so the next check still has a first element to test.
            List<Path> paths = servicio.ObtenerListaPath("http://path.vendor.example:3000/srvcs/prod");
            String [] data;
            if(paths.size()>0){
                data = servicio.validaNS(paths.get(0).getUrl(), true,false);
            }else{
                data = new String[]{"ER001"};
            }

            // Reintenta el registro salvo cuando la respuesta es ER002
            if(data[0].equals("ER001") || !data[0].equals("ER002")){
                // ER001 also differs from ER002, so this second endpoint is called for every first
                // result except ER002, and its answer replaces data. After ER002, data keeps that
                // value.
                data = servicio.validaNS("https://srvcs.vendor.example/app/ci/index.php/equipomovil/registrar", true,false);
            }

            // Any code other than "OK" falls back to the relative license path. For example, a
            // first result of ER002 skips the step above and lands here.
            if (!data[0].equals("OK")){
                // Consulta el servicio de registro
                data = servicio.validaNS("/Servicio/Licencia/",false,false);
            }

            return data;

        } else return new String[]{"ER003",activity.getString(R.string.ER003)};  // Si NO Contiene licencia o se encuentra desactualizada, redirecciona a msj .

    }

    @Override
    public void onPostExecute(String result[]) {
        super.onPostExecute(result);
        // dismissAllowingStateLoss lets the dialog close even if the activity has already saved
        // its state.
        loadingDialog.dismissAllowingStateLoss();

        // The registration flag is stored as true only for an exact "OK"; every other code stores
        // false.
        ConsultaSharedPreferences.setRegistro(activity, result[0].equals("OK"));
        int popupvalue;
        if (result[0].equals("OK")){ // Muestra la configuracion de pantalla o redirecciona al LogIn segun la version de SR
            popupvalue = 1;
            versionsr= ConsultaSharedPreferences.verificaVersionSR2(activity);
            // For example, a stored 10.0 shows the configuration dialog unless the manufacturer
            // matches the listed one. A value of 9.5 or lower goes straight to LogIn and finishes
            // this activity.
            if (versionsr>9.5) {
                if(!(android.os.Build.MANUFACTURER.equals("POSIN"))){
                    InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogConfiguracion_Pantalla(true);
                }else{
                    Intent i = new Intent(activity, LogIn.class);
                    activity.startActivity(i);
                    activity.finish();
                }
            }else{
                Intent i = new Intent(activity, LogIn.class);
                activity.startActivity(i);
                activity.finish();
            }
        }else{
            popupvalue = 2;
        }
        // result[1] is read on every path, so each array reaching here needs at least two
        // elements. popupvalue is 1 on success and 2 otherwise.
        ToastPersonalizado.getInstance(activity).showToastMessage(result[1],popupvalue);
    }
}
