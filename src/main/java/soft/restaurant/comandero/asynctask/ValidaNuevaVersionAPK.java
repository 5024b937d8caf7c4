/*
 * Checks in the background whether a newer APK is available and reacts in one of two modes chosen
 * by mostrarDialogo. When it is true, a loading dialog covers the check, and the user then gets
 * either the version dialog or a "no update" message. When it is false, the check is silent, and
 * with no update, startup continues by running CargaDatosInicio. versionCheck is created in
 * doInBackground and read again in onPostExecute for the download URL and version name.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VersionCheck;

import unnamed.StringUtils2;

public class ValidaNuevaVersionAPK extends AsyncTask<Void, Void,Boolean> {
    public Activity activity;
    public DialogoLoading loadingDialog;
    public VersionCheck versionCheck;
    /**
     * Also decides whether loadingDialog exists. It is created and dismissed only when this is
     * true, so both methods must test the same flag.
     */
    public boolean mostrarDialogo = false;


    public ValidaNuevaVersionAPK(Activity activity, boolean mostrarDialogo){
        this.activity = activity;
        this.mostrarDialogo = mostrarDialogo;
    }

    @Override
    public void onPreExecute() {
        if(mostrarDialogo)
        loadingDialog = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getResources().getString(R.string.BuscandoActualizacion), activity.getResources().getString(R.string.espere));


    }

    @Override
    public Boolean doInBackground(Void... params) {
        versionCheck = new VersionCheck(activity);
        // Returns true only when getData succeeds and also reports a newer version. A failed fetch
        // therefore counts the same as no update.
        if (versionCheck.getData(activity,1)) {
            if (versionCheck.isNewVersionAvailable()) {
                Log.d("msg", "Existe una nueva version de Soft Restaurant MOVIL");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if(mostrarDialogo) {
            loadingDialog.dismiss();
            if (result) {

                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoVersion(versionCheck.getDownloadURL(), versionCheck.getLatestVersionName());
            } else {
                ToastPersonalizado toastPersonalizado = new ToastPersonalizado();
                StringUtils2.mostrarMensaje(activity, R.string.NoActualizacion, toastPersonalizado, 1);
            }
        }else {
            if (result) {

                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoVersion(versionCheck.getDownloadURL(), versionCheck.getLatestVersionName());
            } else {
                // In silent mode, both a missing update and a failed check lead straight on to
                // loading the start data.
                new CargaDatosInicio(activity).execute();
            }
        }
    }
}
