/*
 * Decodes an image file off the UI thread and shows it in an ImageView if that view still exists.
 * The view is held only weakly, so a pending task does not keep it alive.
 */
package soft.restaurant.comandero.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
    public final WeakReference<ImageView> imageRef;
    public String ruta;
    public Bitmap bitmap = null;

    public CargaImagenes(ImageView imgView, String ruta, Context context) {
        imageRef = new WeakReference<>(imgView);
        this.ruta = ruta;
    }

    @Override
    public Bitmap doInBackground(String... params) {

        // The bitmap is stored in a field instead of being returned. doInBackground returns null
        // and onPostExecute reads the field.
        File imagen = new File(ruta);
        if (imagen.exists())
            bitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());
        return null;
    }

    @Override
    public void onPostExecute(Bitmap nada) {
        //setea imagen
        ImageView imgView = imageRef.get();

        // Nothing is set when the view has been collected, or when the file is missing or fails to
        // decode.
        if (imgView != null && bitmap != null)
            imgView.setImageBitmap(bitmap);

        super.onPostExecute(nada);
    }
}
