/*
 * Writes data through Android's MediaStore and the file system. It can find a document by display
 * name and overwrite it, create a text document, save a bitmap as PNG under Pictures, copy a
 * stream into a PDF under Documents, and open a URI in a viewer chooser. The MediaStore savers
 * insert a record, stream bytes into the URI they get back, then update the record. If any of
 * those steps throws, they delete the record they just inserted so no empty entry remains. The
 * methods marked for Q need API 29 because they use RELATIVE_PATH and related MediaStore columns.
 */
package soft.restaurant.comandero.herramientas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EscrituraDatos {


    /**
     * Queries the external files collection for rows whose relative path equals the Documents
     * directory name. It then overwrites the first row whose display name matches the fixed key
     * name; every outcome is reported only through a toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void findAndReadFile(Activity activity) {

        Uri externalStorageUri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.RELATIVE_PATH + "=?";
        String[] selectionArgs = {Environment.DIRECTORY_DOCUMENTS};
        Cursor cursor = activity.getContentResolver().query(externalStorageUri, null, selection, selectionArgs,null);

        // An empty result ends the method after a long toast, before any row is read.
        if (cursor.getCount() == 0) {
            Toast.makeText(activity,"No file found in \"" + Environment.DIRECTORY_DOCUMENTS,Toast.LENGTH_LONG).show();
            return;
        }

        Uri item = null;

        // Stops at the first matching row, so when names repeat only the earliest row returned by
        // the query is overwritten.
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            if (fileName.equals("unique_key_android_device")) {
                int id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                long itemID = cursor.getLong(id);
                // Get file uri
                item = ContentUris.withAppendedId(externalStorageUri, itemID);
                break;
            }
        }

        // Reached when rows exist but none has the expected display name.
        if (item == null) {
            Toast.makeText(activity,"\"menuCategory.txt\" not found",Toast.LENGTH_SHORT).show();
            return;
        }

        // Overwrite the file contents
        try {
            String message = "This is overwritten data\u3002\n"  + "你就不要想起我。";
            // Mode "rwt" opens the file for read-write and truncates it, so a shorter message
            // leaves none of the old bytes behind.
            OutputStream os = activity.getContentResolver().openOutputStream(item, "rwt");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            os.write(message.getBytes());
            os.close();
            Toast.makeText(activity,"File written successfully",Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            Toast.makeText(activity,"Fail to write file",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a new plain-text record under Documents and writes a short fixed message into it; an
     * IOException only produces a failure toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void saveNewUuudi(Activity activity) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,"AndroidDeviceSerialNumberSystem");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"text/plain");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,Environment.DIRECTORY_DOCUMENTS);

            Uri externalStorageVolumeUri = MediaStore.Files.getContentUri("unique_key_android_device");
            Uri fileUri = activity.getContentResolver().insert(externalStorageVolumeUri, contentValues);

            String message = "This is menu category data.";
            OutputStream os = activity.getContentResolver().openOutputStream(fileUri);
            os.write(message.getBytes());
            os.close();
            Toast.makeText(activity,"File created successfully",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity,"Fail to create file",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the URI in an app the user picks. A content URI carries a read grant so the chosen app
     * can open it; a file URI gets an explicit PDF type and no history entry. Any other scheme
     * does nothing, and a missing viewer only prints a stack trace.
     */
    public static void openPDF(Activity activity, Uri uri)
    {
        try
        {
            if (uri.getScheme().equals("content"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Open file"));
            }

            else if (uri.getScheme().equals("file"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(Intent.createChooser(intent, "Open file"));
            }
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as PNG into a fixed subfolder of the public Pictures directory, replacing
     * any file of the same name, and returns the absolute path.
     */
    public static String saveImage(Bitmap bitmap, @NonNull String name) {
        String imageFileName = name + ".png";
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                        + File.separator
                        + "NSPOS"
        );
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure here
        // surfaces as the FileOutputStream throwing, which the catch below swallows.
        storageDir.mkdirs();
        File imageFile = new File(storageDir, imageFileName);
        boolean success = true;
        // If the old file cannot be deleted, nothing is written and the path of the old file is
        // still returned.
        if (imageFile.exists()) {
            success = imageFile.delete();
        }
        if (success) {
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                // The quality value 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                fout.close();

            } catch (IOException e) {
                // The image is not written; the path is still returned
            }
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Saves the bitmap through MediaStore into Pictures plus the same subfolder, returning the
     * content URI as a string, or null on any failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String saveImage(@NonNull final ContentResolver resolver, @NonNull final Bitmap bmp,
                                   @NonNull final String name) {
        String relativeLocation = Environment.DIRECTORY_PICTURES
                + "/NSPOS";

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        // IS_PENDING 1 keeps the new item hidden from other apps until it is reset after the bytes
        // are written.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        Uri uri = null;

        try {
            uri = resolver
                    .insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            final OutputStream stream = resolver.openOutputStream(uri);
            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            // compress returns false instead of throwing when encoding fails, so that result is
            // turned into an exception to reach the cleanup below.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw new IOException("Failed to save bitmap.");
            }
            stream.close();

            // Clearing the values first means the update changes only IS_PENDING, which publishes
            // the finished image.
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, contentValues, null, null);
            return uri.toString();

        } catch (final Exception e) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }
        }
        // Reached only through the catch block, after any partial record has been deleted.
        return null;
    }

    // Crear un archivo
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri saveFile(InputStream inputStream,@NonNull final ContentResolver resolver,
                               @NonNull final String name) {
        // Copies the input stream into a new PDF document under Documents/Android/Invoice and
        // returns its URI, or null if any step fails.
        String relativeLocation = Environment.DIRECTORY_DOCUMENTS
                + "/Android/Invoice";
        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);


        Uri uri = null;
        try {
            uri = resolver.insert(
                    MediaStore.Files.getContentUri("external_primary"),contentValues);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            OutputStream outputStream = resolver.openOutputStream(uri);
            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }
            // Copies in 1 KB chunks until read returns -1. Each write uses only the count actually
            // read, so a short last chunk adds no stale bytes.
            int read = 0;
            byte[] bytes = new byte[1024];

            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            contentValues.clear();
            resolver.update(uri, contentValues, null, null);
            return uri;

        } catch (final Exception e) {
            // Any exception, including one from reading the input stream, is printed and the
            // inserted record removed; the caller's input stream is never closed here.
            e.printStackTrace();
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }
        }
        return null;
    }
}
