/*
 * Writes timestamped log entries to text files, either from a background task or by direct call.
 * Each entry is a separator line, then "Log: " with the value of FormatoFechas.obtenerhora(), the
 * title and the message. On API 29 and later the commitToFileAndroid10 variants create a new text
 * document in Documents through MediaStore. On earlier releases they append to the same file under
 * the external storage root that commitToFile uses. Exceptions thrown inside the write steps are
 * caught and only logged or printed.
 */
package soft.restaurant.comandero.herramientas;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

public class GeneraLogs extends AsyncTask<String, Void, Void> {

    /**
     * Base name for both targets: the .txt file in the legacy folder and the default document name
     * on newer releases.
     */
    public static final String NAME="logSRM";

    /**
     * Expects at least two arguments, the title then the message, as in execute(title, message);
     * fewer throws ArrayIndexOutOfBoundsException on the background thread.
     */
    @Override
    public Void doInBackground(String... strings) {

        commitToFile(strings[0], strings[1]);
        return null;
    }

    /**
     * Runs synchronously on the calling thread; going through the AsyncTask is what moves the
     * write off the main thread.
     */
    public static void commitToFile(String titulo, String cadena)
    {
        try
        {

            String SD_or_NE = Environment.getExternalStorageDirectory().toString();
            // mkdir creates only the last folder level. If the parent folders are missing,
            // isDirectory stays false and nothing is written, with no error raised.
            File cpFolder = new File(SD_or_NE + "/data/SRM" + "/logs");
            cpFolder.mkdir();

            if (cpFolder.isDirectory())
            {
                File archivo = new File(cpFolder, NAME + ".txt");
                if (!archivo.exists())
                {
                    archivo.createNewFile();
                }

                // The true flag opens the file in append mode, so entries build up in one file
                // across calls.
                FileWriter fichero = new FileWriter(archivo, true);
                try {
                    fichero.write("==============================================\nLog: " + FormatoFechas.obtenerhora()+"\n"+ titulo +"\n"+cadena+"\r\n");
                    fichero.flush();
                } finally {
                    fichero.close();
                }
            }

        } catch (Exception e)
        {
            Log.e("Error al guardar", e.getMessage());
        }
    }
    /**
     * On releases after Pie, i.e. API 29 and up, writes one entry as a new text document named
     * fileName, or logSRM when fileName is empty, in Documents. On older releases it appends to
     * the legacy file instead and ignores fileName.
     */
    public static void commitToFileAndroid10(String texto,String mensaje,Activity activity,String fileName){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            if (TextUtils.isEmpty(fileName))fileName = NAME;
            ContentResolver resolver = null;
            if (activity != null){
                resolver = activity.getContentResolver();
            } else {
                resolver = activity.getContentResolver();
            }
            final String relativeLocation = Environment.DIRECTORY_DOCUMENTS;
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            // Pending keeps the document hidden until the entry is written and the flag is reset
            // below.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            Uri uri = null;

            try {
                // Each call inserts a new record, so entries are not appended to an earlier
                // document with the same name.
                uri = resolver
                        .insert(MediaStore.Files.getContentUri("external_primary"), contentValues);
                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }

                final OutputStream stream = resolver.openOutputStream(uri);
                if (stream == null) {
                    throw new IOException("Failed to get output stream.");
                }
                String mText = "==============================================\nLog: " + FormatoFechas.obtenerhora()+"\n"+ texto +"\n"+mensaje+"\r\n";
                byte[] strToBytes = mText.getBytes();
                try {
                    stream.write(strToBytes,0,0);
                    stream.write(strToBytes);
                    stream.flush();
                } finally {
                    stream.close();
                }

                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                // Publishes the document by resetting IS_PENDING; the values are cleared first so
                // only that column changes.
                resolver.update(uri, contentValues, null, null);

            } catch (Exception e) {
                e.printStackTrace();

                if (uri != null) {
                    // Don't leave an orphan entry in the MediaStore
                    resolver.delete(uri, null, null);
                }
            }

        } else {

            // Same folder, file name and entry format as commitToFile.
            try {

                String SD_or_NE = Environment.getExternalStorageDirectory().toString();
                File cpFolder = new File(SD_or_NE + "/data/SRM" + "/logs");
                cpFolder.mkdir();

                if (cpFolder.isDirectory()) {

                    File archivo = new File(cpFolder, NAME + ".txt");

                    if (!archivo.exists()) {
                        archivo.createNewFile();
                    }

                    FileWriter fichero = new FileWriter(archivo, true);
                    try {
                        fichero.write("==============================================\nLog: " + FormatoFechas.obtenerhora()+"\n"+ texto +"\n"+mensaje+"\r\n");
                        fichero.flush();
                    } finally {
                        fichero.close();
                    }

                }
            } catch (Exception e) {
                Log.e("Error al guardar", e.getMessage());
            }

        }
    }
    /**
     * Same logic as the Activity overload, for callers that hold a Context instead of an Activity.
     */
    public static void commitToFileAndroid10(String texto,String mensaje,Context context,String fileName){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            if (TextUtils.isEmpty(fileName))fileName = NAME;
            ContentResolver resolver = null;
            if (context != null){
                resolver = context.getContentResolver();
            } else {
                resolver = context.getContentResolver();
            }
            final String relativeLocation = Environment.DIRECTORY_DOCUMENTS;
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            Uri uri = null;

            try {
                uri = resolver
                        .insert(MediaStore.Files.getContentUri("external_primary"), contentValues);
                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }

                final OutputStream stream = resolver.openOutputStream(uri);
                if (stream == null) {
                    throw new IOException("Failed to get output stream.");
                }
                String mText = "==============================================\nLog: " + FormatoFechas.obtenerhora()+"\n"+ texto +"\n"+mensaje+"\r\n";
                byte[] strToBytes = mText.getBytes();
                try {
                    stream.write(strToBytes,0,0);
                    stream.write(strToBytes);
                    stream.flush();
                } finally {
                    stream.close();
                }

                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, contentValues, null, null);

            } catch (Exception e) {
                e.printStackTrace();

                if (uri != null) {
                    // Don't leave an orphan entry in the MediaStore
                    resolver.delete(uri, null, null);
                }
            }

        } else {

            // Same as commitToFile: the entry goes to logSRM.txt whatever fileName is.
            try {

                String SD_or_NE = Environment.getExternalStorageDirectory().toString();
                File cpFolder = new File(SD_or_NE + "/data/SRM" + "/logs");
                cpFolder.mkdir();

                if (cpFolder.isDirectory()) {

                    File archivo = new File(cpFolder, NAME + ".txt");

                    if (!archivo.exists()) {
                        archivo.createNewFile();
                    }

                    FileWriter fichero = new FileWriter(archivo, true);
                    try {
                        fichero.write("==============================================\nLog: " + FormatoFechas.obtenerhora()+"\n"+ texto +"\n"+mensaje+"\r\n");
                        fichero.flush();
                    } finally {
                        fichero.close();
                    }

                }
            } catch (Exception e) {
                Log.e("Error al guardar", e.getMessage());
            }

        }
    }

}
