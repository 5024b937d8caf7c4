/*
 * Downloads an APK in the background in one of two UI modes. In loginMode, visibility, progress
 * and the result go through ILogin; otherwise a loading dialog is shown and the installer is
 * opened directly. Storage follows the same split as DescargadesdeURL: a file in the external
 * storage root up to API 28, or a pending MediaStore Downloads entry on later versions, whose Uri
 * is kept in the uri field. doInBackground returns "ok", "error" or "sinpermisosescritura", and
 * onPostExecute branches on that string. The single-argument constructor leaves loginMode false
 * and iLogin null, so it always uses the dialog mode.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaAplicaciones;
import soft.restaurant.comandero.interfaces.ILogin;

public class DownloadFileFromUrl extends AsyncTask<String, String, String> {
    /**
     * Checked in onPreExecute, onPostExecute and onProgressUpdate to choose between the ILogin
     * callbacks and the dialog path.
     */
    public boolean loginMode;
    public ILogin iLogin;
    public Activity activity;
    /**
     * Set only in dialog mode, so it is null-checked before dismissing.
     */
    public DialogoLoading dialogoLoading;
    /**
     * Set only after a MediaStore entry is fully written; it is null on API 28 and below, and also
     * after a failed MediaStore write.
     */
    public Uri uri;

    public DownloadFileFromUrl(ILogin iLogin, boolean loginMode, Activity activity) {
        this.iLogin = iLogin;
        this.loginMode = loginMode;
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (loginMode) {
            // The login form is hidden for the duration of the download and shown again in
            // onPostExecute.
            iLogin.ocultarlogin();
        } else {
            dialogoLoading = InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoLoading(activity.getString(R.string.cargando), activity.getString(R.string.espere));
        }
    }

    @Override
    public String doInBackground(String... f_url) {
        try {
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            int fileLength = connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                String PATH = Environment.getExternalStorageDirectory().toString();
                try {
                    OutputStream output = new FileOutputStream(PATH + "/payservicemp.apk");
                    try {
                        long total = 0;
                        byte[] data = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // The fileLength > 0 check skips progress when the size is unknown or
                            // zero, which also avoids dividing by zero. For example, 300 of 1200
                            // bytes publishes "25".
                            if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } finally {
                        // The nested finally blocks close the output and then the input even if a
                        // write fails; the exception still reaches the outer catch and yields
                        // "error".
                        output.close();
                    }
                } finally {
                    input.close();
                }
            } else {
                //Metodo para donwload apk android 10
                ContentResolver resolver = null;
                if (activity != null) {
                    resolver = activity.getContentResolver();
                } else {
                    resolver = activity.getContentResolver();
                }

                String mRelativePath = Environment.DIRECTORY_DOWNLOADS;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, "nspayments");
                values.put(MediaStore.Downloads.MIME_TYPE, "application/vnd.android.package-archive");
                values.put(MediaStore.Downloads.RELATIVE_PATH, mRelativePath);
                // IS_PENDING = 1 hides the entry until the copy finishes; it is cleared below
                // before the Uri is published.
                values.put(MediaStore.Downloads.IS_PENDING, 1);
                Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                Uri uri = null;
                try {
                    uri = resolver.insert(collection, values);
                    if (uri == null) {
                        throw new IOException("Failed to create new MediaStore record.");
                    }
                    OutputStream output = resolver.openOutputStream(uri);
                    if (output == null) {
                        throw new IOException("Failed to get output stream.");
                    }
                    try {
                        long total = 0;
                        byte[] data = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } finally {
                        output.close();
                    }
                    values.clear();
                    values.put(MediaStore.Downloads.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                    // Assigned only after the entry is finalized, so any earlier failure leaves
                    // the field null.
                    this.uri = uri;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The exception is handled here, so the method still returns "ok" on newer
                    // versions; callers tell this case apart by uri being null.
                    if (uri != null) {
                        resolver.delete(uri, null, null);
                    }
                } finally {
                    // The input stream is closed whether the MediaStore write succeeded or failed.
                    input.close();
                }
            }
        } catch (Exception e) {
            String mensaje=e.getMessage();
            // The exception message is compared exactly with the write-denied message for the
            // legacy file path to report missing write permission; any other failure reports
            // "error".
            if("/storage/emulated/0/payservicemp.apk (Permission denied)".equals(mensaje)){
                return "sinpermisosescritura";
            }else {
                return "error";
            }
        }
        return "ok";
    }

    @Override
    public void onPostExecute(String resultado) {
        super.onPostExecute(resultado);
        if (loginMode) {
            iLogin.mostrarlogin();
            // ILogin receives both the status string and the Uri; the Uri is null on the legacy
            // path.
            iLogin.procesardescarga(resultado,uri);
        } else {
            if (dialogoLoading != null) dialogoLoading.dismiss();
            // On newer versions the result string is not checked and the installer opens only when
            // uri was set; on older versions only "ok" opens it.
            if (!resultado.equals("sinpermisosescritura")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (uri != null) {
                        VerificaAplicaciones.abreapkAndroid10(activity, uri);
                    }
                } else if (resultado.equals("ok")) {
                    VerificaAplicaciones.abreapk(activity, "payservicemp.apk");
                }
            }else{
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.sinpermisosdeescritura),2);
                // After the toast, storage permissions are requested again so a later download can
                // write the file.
                Util.solicitarPermisos(activity,Util.permisos());
            }
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        // Percentages are forwarded only in login mode; the dialog mode shows no progress.
        if (loginMode) iLogin.mostrarporcentajedescarga(progress);
    }

    /**
     * Leaves loginMode false and iLogin null, so only the dialog branches are safe to reach with
     * this instance.
     */
    public DownloadFileFromUrl(Activity activity) {
        this.activity = activity;
    }
}
