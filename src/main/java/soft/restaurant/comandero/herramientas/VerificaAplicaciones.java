/*
 * Launches installation of APK files, copies bundled assets out to external storage and checks
 * whether a package is installed. copiaAssets writes an asset to the root of external storage
 * under a given name. abreapk can then open a file of that name at the same root with a view
 * intent typed as an APK archive. abreapkAndroid10 instead takes a Uri the caller already has and
 * goes through a chooser.
 */
package soft.restaurant.comandero.herramientas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import timber.log.Timber;

public class VerificaAplicaciones {

    /**
     * Returns false without doing anything when the file is absent, and true once startActivity
     * was called.
     */
    public static boolean abreapk(Activity activity,String OUTFILE ){
        Intent promptInstall = null;
        String path = Environment.getExternalStorageDirectory().toString() + "/" + OUTFILE;

        File file1 = new File(path);
        if(!file1.exists()){
            return false;
        }
        promptInstall = new Intent(Intent.ACTION_VIEW);
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);



        // From API 24 a file Uri cannot be passed to another app, so the file goes through
        // FileProvider. The authority built here must match the provider declared for the app, or
        // getUriForFile throws.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileurl = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName()+ ".soft.restaurant.comandero.herramientas.GenericFileProvider",
                    file1);
            promptInstall.setDataAndType(fileurl, "application/vnd.android.package-archive");
            // setFlags replaces the whole flag set, so on this branch only the read grant is in
            // effect, letting the receiving app read the content Uri.
            promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            Uri fileUrl = Uri.fromFile(file1);
            promptInstall.setDataAndType(fileUrl, "application/vnd.android.package-archive");
        }
        activity.startActivity(promptInstall);
        return true;


    }

    public static void abreapkAndroid10(Activity activity, Uri filePath){
        try {
            // content Uris are sent with no explicit MIME type and a read grant, while file Uris
            // are typed as APK archives. Any other scheme does nothing, and only
            // ActivityNotFoundException is caught and logged.
            if (filePath.getScheme().equals("content")) {
                Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                openFileIntent.setData(filePath);
                openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(openFileIntent, "Open file"));
            } else if (filePath.getScheme().equals("file")) {
                Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                openFileIntent.setDataAndType(filePath, "application/vnd.android.package-archive");
                openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(Intent.createChooser(openFileIntent, "Open file"));
            }
        } catch (ActivityNotFoundException e){
            Timber.e(e);
        }
    }


    public static void copiaAssets(Activity activity, String NOMBREAPK, String namefile) {
        InputStream myInput = null;

        FileOutputStream myOutput = null;
        File newFile = null;

        try {
            // Declara el inputStream con el nombre del archivo que se encuentra la carpeta Assets
            myInput = activity.getAssets().open(NOMBREAPK);

            //Declara el outputstream con la ruta donde se almacenara el archivo asi como la
            //extension del archivo.
            newFile = new File(Environment.getExternalStorageDirectory(), "/" + namefile);
            // Overwrites any existing file of that name at the storage root.
            myOutput = new FileOutputStream(newFile);

            //Obtiene una matriz de bytes del inputstream
            byte[] buffer = new byte[1024];
            int length;
            //Obtendra el archivo de la carpeta assest y lo copiara en el buffer
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myInput.close();
            // Nulled after closing so the finally block does not close the streams a second time.
            myInput = null;
            myOutput.flush();
            myOutput.close();
            myOutput = null;


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure removes the partly written file, so abreapk later finds no file instead
            // of a truncated APK.
            if (newFile != null && newFile.exists()) {
                newFile.delete();
            }
        } finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exact match on package name over all installed applications; uri holds a package name, not a
     * Uri.
     */
    public static boolean existePaquete(String uri, Context context) {
        final List<ApplicationInfo> applicationInfoList = context.getPackageManager()
                .getInstalledApplications(0);
        boolean existe=false;

        for (final ApplicationInfo applicationInfo : applicationInfoList) {
            if (applicationInfo.packageName.equals(uri)) {
                existe = true;
                break;
            }
        }
        return existe;
    }


}
