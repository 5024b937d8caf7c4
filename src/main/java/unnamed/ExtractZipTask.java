/*
 * Unpacks an image archive and a logo archive in the background while a loading dialog is shown,
 * then reports the outcome and reloads the station spinner of the calling ConfiguracionRed screen.
 * onPreExecute shows the dialog, doInBackground does the extraction and returns whether any
 * archive was extracted, and onPostExecute dismisses the dialog and shows a toast. On Android Q
 * and later the archives come from the content Uris held in ConsultaServicios and are first copied
 * into app-private storage with copyUriToFile. On older versions, zip files at fixed paths in
 * external storage are extracted directly.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.herramientas.BorrarArchivos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

import timber.log.Timber;

public class ExtractZipTask extends AsyncTask <Boolean,Void,Boolean> {

    /**
     * The calling screen; it must be a ConfiguracionRed, because onPostExecute casts it to call
     * cargaSpinnerEstaciones.
     */
    public Activity activity;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both of which AsyncTask runs on the
     * main thread.
     */
    public DialogoLoading loadingDialog;

    public ExtractZipTask(Activity activity) {
        this.activity = activity;
    }

    @Override public void onPreExecute() {//Se muestra el diálogo con la ruleta de carga
        loadingDialog = new DialogoLoading();
        Bundle args = new Bundle();
        args.putString("TituloDialogo", activity.getResources().getString(R.string.descomprimiendo));
        args.putString("MensajeDialogo", activity.getResources().getString(R.string.procesoMinutos));
        loadingDialog.setArguments(args);
        loadingDialog.show(activity.getFragmentManager(), "LoadingImagenes");
    }

    /**
     * params[0] selects the images archive and params[1] the logos archive, so execute must be
     * given at least two Booleans or the array index throws.
     */
    @Override public Boolean doInBackground(Boolean[] params) {//Toda la operación ocurre aquí

        boolean extraerImagenes = true;
        boolean extraerLogos =true;
        // Set to true by whichever extraction succeeds, so the result is true if at least one
        // archive was unpacked; for example, a failed images archive followed by a good logos
        // archive still returns true.
        boolean todoConExito = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File imagenesZip = null;
            File logosZip = null;
            extraerImagenes = params[0];
            extraerLogos = params[1];

            //************************************************************IMAGENES**********************************************************************
            if (extraerImagenes && (ConsultaServicios.uriImagenes != null)){

                // Returns null when the Uri query yields no row, and a file that no longer exists
                // when the copy failed, which is why both cases are checked next.
                imagenesZip = copyUriToFile(activity.getApplicationContext(), ConsultaServicios.uriImagenes);

                if (imagenesZip != null && imagenesZip.exists()){
                    File ruta = activity.getExternalFilesDir("/ComanderoMovil/");
                    // Only an existing target directory has its MediaStore entry removed;
                    // extraction below runs either way and creates the files under that directory.
                    if (ruta.exists()){
                        Uri filesPath = Uri.fromFile(ruta);
                        deleteMediaEntry(activity.getApplicationContext(), filesPath);//Se borran los archivos del index de medios
                    }

                    String stringRuta = ruta.getPath();

                    try {
                        ZipFile zipFile = new ZipFile(imagenesZip);
                        zipFile.extractAll(stringRuta);
                        todoConExito = true;
                        // The media entry for the source Uri is removed only after a successful
                        // extractAll, since a ZipException jumps straight to the catch.
                        deleteMediaEntry(activity.getApplicationContext(), ConsultaServicios.uriImagenes);
                    } catch (ZipException e) {
                        Timber.e(e);
                    }
                }
            }
            //**************************************************************LOGOS***********************************************************************
            if (extraerLogos && (ConsultaServicios.uriLogos != null)) {

                // Same flow as the images archive, using the logos Uri and the logos target
                // directory.
                logosZip = copyUriToFile(activity.getApplicationContext(), ConsultaServicios.uriLogos);

                if (logosZip != null && logosZip.exists()){
                    File ruta = activity.getExternalFilesDir("/data/SRM/logos/");
                    if (ruta.exists()){
                        Uri filesPath = Uri.fromFile(ruta);
                        deleteMediaEntry(activity.getApplicationContext(), filesPath);//Se borran los archivos del index de medios
                    }
                    String stringRuta = ruta.getAbsolutePath();

                    try {
                        ZipFile zipFile = new ZipFile(logosZip);
                        zipFile.extractAll(stringRuta);
                        deleteMediaEntry(activity.getApplicationContext(), ConsultaServicios.uriLogos);
                        todoConExito=true;
                    } catch (ZipException e) {
                        Timber.e(e);
                    }
                }
            }

        }else {
            // Before Q the same two flags are read, but the archives are taken from fixed names at
            // the root of external storage instead of from Uris.
            extraerImagenes = params[0];
            extraerLogos = params[1];

            if (extraerImagenes){
                //**************************************************************DESCOMPRIMIR ARCHIVOS DE IMAGENES*********************************************************************
                String outputDirectory = Environment.getExternalStorageDirectory().toString() + "/ComanderoMovil/";
                File archivo = new File(outputDirectory);
                // The old output directory is removed before the zip's presence is checked, so
                // with no ComanderoMovil.zip the directory ends up absent.
                if (archivo.exists()) BorrarArchivos.deleteDirectory(archivo);

                String zipfileName = Environment.getExternalStorageDirectory().toString() + "/ComanderoMovil.zip";
                archivo = new File(zipfileName);

                if (archivo.exists()){
                    try {
                        ZipFile zipFile = new ZipFile(zipfileName);
                        zipFile.extractAll(Environment.getExternalStorageDirectory().toString()+"/ComanderoMovil/");
                        todoConExito = true;
                    } catch (ZipException e) {
                        Timber.e(e);
                    }
                }

            }

            if (extraerLogos){
                //**************************************************************DESCOMPRIMIR ARCHIVOS DE LOGOS*********************************************************************

                String outputDirectory = Environment.getExternalStorageDirectory().toString() + "/data/SRM/logos/";
                File archivo = new File(outputDirectory);
                if (archivo.exists()) BorrarArchivos.deleteDirectory(archivo);

                String zipfileName = Environment.getExternalStorageDirectory().toString() + "/logos.zip";
                archivo = new File(zipfileName);

                if (archivo.exists()){
                    try {
                        ZipFile zipFile = new ZipFile(zipfileName);
                        // Files are written under /data/SRM/ at the paths stored inside the
                        // archive, one level above the logos directory cleared before.
                        zipFile.extractAll(Environment.getExternalStorageDirectory().toString()+"/data/SRM/");
                        todoConExito = true;
                    } catch (ZipException e) {
                        Timber.e(e);
                    }
                }
            }

        }
        return todoConExito;
    }

    /**
     * Removes rows from the MediaStore files table for the given Uri's path. On Q and later the
     * selection matches _id against the file's name; on earlier versions it matches _data against
     * the absolute path. The method returns whether the file still exists on disk afterwards.
     */
    public Boolean deleteMediaEntry(Context context, Uri uri) {
        File file = new File(uri.getPath());//Indico la ruta del archivo
        String absolutePath = file.getAbsolutePath();
        String[] deleteArgs = new String[]{absolutePath};
        ContentResolver resolver = context.getContentResolver();
        Uri mediaUri;
        String mediaString;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaUri = MediaStore.Files.getContentUri("external_primary");
            deleteArgs = new String[]{file.getName()};
            mediaString = "_id=?";
        } else {
            mediaUri = MediaStore.Files.getContentUri("external");
            mediaString = "_data=?";
        }

        // The deleted-row count is not checked, so a path with no media entry simply deletes
        // nothing.
        resolver.delete(mediaUri, mediaString, deleteArgs);

        return file.exists();
    }

    /**
     * Copies input into output through a 4096-byte buffer until read signals end of stream; input
     * is not closed here, because the caller owns it. Any exception deletes the partly written
     * output and is only logged, so callers detect failure by the file no longer existing.
     */
    public static void copyStream(InputStream input, File output) {
        try (
                FileOutputStream fs = new FileOutputStream(output);
                ) {

            int read;
            byte[] buffer = new byte[4096];
            while ((read = input.read(buffer)) > 0) {
                fs.write(buffer, 0, read);
            }
            fs.flush();

        } catch (Exception e) {
            output.delete();
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Copies the content behind a Uri into the app's internal files directory under the Uri's
     * display name and returns that File. The name is reduced with File.getName(), so
     * "dir/images.zip" becomes "images.zip". A null display name becomes a file named "null".
     */
    public static File copyUriToFile(Context context, Uri data){

        File rootDataDir = context.getFilesDir();
        String pathSeparatorChar = String.valueOf(File.separatorChar);
        String DOWNLOAD_DIR = rootDataDir.getPath() + pathSeparatorChar;

        Cursor returnCursor = context.getContentResolver().query(data, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        // An empty cursor means the Uri has no metadata row, so null is returned before any file
        // is created.
        if (!returnCursor.moveToFirst()) {
            returnCursor.close();
            return null;
        }
        String filename = returnCursor.getString(nameIndex);
        returnCursor.close();

        String fullPath = DOWNLOAD_DIR + new File(String.valueOf(filename)).getName();
        File output = new File(fullPath);
        try (
                InputStream inputStream = context.getContentResolver().openInputStream(data);
                ) {
            copyStream(inputStream, output);
        } catch(Exception e){
                // Reached when opening the stream fails; copyStream handles its own errors. In
                // either failure case the returned File names a missing file rather than being
                // null.
                output.delete();
                Log.e("Save File", e.getMessage());
                e.printStackTrace();
        }

        return output;
    }


    @Override public void onPostExecute(Boolean extrajoConExito) {
        // onPreExecute sets loadingDialog before the background work starts, so it is set by the
        // time this runs.
        loadingDialog.dismiss();

        if (extrajoConExito) {
            ToastPersonalizado.getInstance(activity).showToastMessage(activity.getResources().getString(R.string.descompresion), 1);
            BorrarArchivos.getInstance().borrarArchivo();
        } else {
            StringUtils2.showToastMessage(activity, R.string.noImagenes, ToastPersonalizado.getInstance(activity), 3);
        }


        ((ConfiguracionRed) activity).cargaSpinnerEstaciones();
    }
}
