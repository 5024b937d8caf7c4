package soft.restaurant.comandero.herramientas;

import android.os.Environment;

import java.io.File;

/**
 * Deletes the downloaded image folders and zips once they have been extracted.
 */
public class BorrarArchivos {
    private static BorrarArchivos instance;

    public static BorrarArchivos getInstance() {
        if (instance == null) {
            instance = new BorrarArchivos();
        }
        return instance;
    }

    /** Deletes the folder with everything inside it. */
    public static boolean deleteDirectory(File directorio) {
        File[] archivos = directorio.listFiles();
        if (archivos != null) {
            for (File archivo : archivos) {
                if (archivo.isDirectory()) {
                    deleteDirectory(archivo);
                } else {
                    archivo.delete();
                }
            }
        }
        return directorio.delete();
    }

    /** Deletes the image and logo zips (ComanderoMovil.zip, logos.zip) already extracted. */
    public void borrarArchivo() {
        String raiz = Environment.getExternalStorageDirectory().toString();
        File imagenes = new File(raiz + "/ComanderoMovil.zip");
        if (imagenes.exists()) {
            imagenes.delete();
        }
        File logos = new File(raiz + "/logos.zip");
        if (logos.exists()) {
            logos.delete();
        }
    }
}
