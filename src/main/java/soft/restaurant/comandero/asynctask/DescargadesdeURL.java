/*
 * Downloads an APK from a URL in the background while a horizontal progress dialog is shown and a
 * partial wake lock keeps the CPU running. onPreExecute acquires the lock and shows a dialog whose
 * title includes the revision. doInBackground streams the bytes either to a file in the external
 * storage root (API 28 and below) or into a pending MediaStore Downloads entry (newer versions),
 * publishing a percentage after each chunk for onProgressUpdate to show. onPostExecute then
 * releases the dialog and the lock. On success it opens the installer and finishes the activity;
 * on failure it starts CargaDatosInicio instead.
 */
package soft.restaurant.comandero.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.VerificaAplicaciones;

import timber.log.Timber;

public class DescargadesdeURL extends AsyncTask<String, String, Boolean> {
    /**
     * Acquired in onPreExecute and released in onPostExecute, so the two must run as a pair.
     */
    public PowerManager.WakeLock wakeLock;
    public String revision;
    public ProgressDialog progressDialog;
    public Activity activity;
    /**
     * Set only by the MediaStore branch after the entry is finalized; it stays null on API 28 and
     * below, where the installer is opened by file name instead.
     */
    public Uri uri;

    /**
     * Only the activity and revision are kept; the revision is used only in the dialog title.
     */
    public DescargadesdeURL(Activity activity, boolean mostratprogress, String revision) {
        this.activity = activity;
        this.revision = revision;
    }

    @Override
    public void onPreExecute() {
        PowerManager powerManager = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DescargadesdeURL.class.getName());
        // 10 * 60 * 1000 = 600000 ms, so the lock expires by itself after ten minutes even if
        // onPostExecute never releases it.
        wakeLock.acquire(10 * 60 * 1000L);
        progressDialog = new ProgressDialog(activity, R.style.Progressbartheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be dismissed by the user while the download runs; only onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setIcon(R.drawable.ic_launcher);
        String title = activity.getResources().getString(R.string.actualizandoSRM) + " Rev:" + revision;
        progressDialog.setTitle(title);
        progressDialog.show();
    }

    @SuppressLint("SdCardPath")
    @Override
    public Boolean doInBackground(String... sUrl) {
        boolean resultado = false;
        try {
            URL url = new URL(sUrl[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // The server-declared size is the denominator of every percentage published below.
            int fileLength = connection.getContentLength();
            // The body is read through url.openStream with an 8192-byte buffer, while copying
            // below uses 1024-byte chunks.
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // Versions up to Android 9 write a plain file to the storage root; later versions go
            // through MediaStore. onPostExecute uses the same cutoff to choose how to open the
            // APK.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/SoftRestaurantMovil.apk");
                long total = 0;
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 does not overflow for large files. For
                    // example, 512000 bytes read of 1024000 gives 51200000 / 1024000 = 50.
                    int porcentaje = (int) (total * 100 / fileLength);
                    // Progress travels as a String because of the task's type parameters;
                    // onProgressUpdate parses it back to an int.
                    publishProgress("" + porcentaje);
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                resultado = true;
            } else {
                //Metodo para donwload apk en Android 10;
                ContentResolver resolver = activity.getContentResolver();
                String mRelativePath = Environment.DIRECTORY_DOWNLOADS;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, "SoftRestaurantMovil");
                values.put(MediaStore.Downloads.MIME_TYPE, "application/vnd.android.package-archive");
                values.put(MediaStore.Downloads.RELATIVE_PATH, mRelativePath);
                // IS_PENDING = 1 keeps the entry hidden from other apps while it is written; it is
                // reset to 0 once all bytes are copied.
                values.put(MediaStore.Downloads.IS_PENDING, 1);
                // Inserted into the primary external volume's Files collection; RELATIVE_PATH
                // places it under Downloads.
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
                    long total = 0;
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        int porcentaje = (int) (total * 100 / fileLength);
                        publishProgress("" + porcentaje);
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    values.clear();
                    values.put(MediaStore.Downloads.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                    // Stored in the field so onPostExecute can hand the content URI to the
                    // installer.
                    this.uri = uri;
                    resultado = true;
                } catch (Exception ex) {
                    Timber.e(ex);
                    // Removes the partially written entry so no pending record is left behind;
                    // resultado stays false.
                    if (uri != null) {
                        resolver.delete(uri, null, null);
                    }
                }
            }
        } catch (Exception ex) {
            // Catches URL, connection and legacy-branch write failures; resultado stays false, so
            // onPostExecute takes the failure path.
            Timber.e(ex);
            ex.getMessage();
        }
        return resultado;
    }

    @Override
    public void onPostExecute(Boolean resultado) {
        if (progressDialog != null) progressDialog.dismiss();
        wakeLock.release();
        if (resultado) {
            // Newer versions open the APK by its MediaStore URI; older ones open it by the file
            // name written to the storage root.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                VerificaAplicaciones.abreapkAndroid10(activity, uri);
            } else {
                VerificaAplicaciones.abreapk(activity, "SoftRestaurantMovil.apk");
            }
            activity.finish();
        } else {
            // A failed download falls back to CargaDatosInicio instead of installing.
            CargaDatosInicio cargaDatosInicio = new CargaDatosInicio(activity);
            cargaDatosInicio.execute();
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }
}
