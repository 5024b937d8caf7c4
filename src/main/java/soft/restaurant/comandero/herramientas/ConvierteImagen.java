/*
 * Turns a Base64 image string into a file under external storage, in a "Grupos" or "Productos"
 * folder and encoded as PNG or JPEG, and returns the folder path joined with the saved file name.
 */
package soft.restaurant.comandero.herramientas;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.StringUtils2;

public class ConvierteImagen {  
    
    /**
     * Decodes the string to bytes, then to a Bitmap, and writes the image over any file of the
     * same name. The returned path joins the folder path with nombrearchivo, which stays null when
     * the bitmap cannot be decoded, when formato is not "png", "jpg" or "jpeg", or when writing
     * throws.
     */
    @SuppressLint("SdCardPath") 
    
    /**
     * @Descripcion: Esta función se encarga de decodificar las cadenas Base64 y 
     * elegir el formato de la imagen para poder almacenarlas.<br>*/
    public String DecodificaImagen(String imagenbase64,String nombre, 
    		String formato,boolean grupos){
    	 File rutaarchivo=null;
    	 String nombrearchivo = null;
         String pathgrupos=null;  
         String pathimagenes=null;
         String  ruta  =  Environment.getExternalStorageDirectory().toString();
        File grupo;
        if (grupos)
        {
            grupo =new File((ruta+"/SoftRestaurantMovil/Grupos"));
            pathgrupos=(ruta+"/SoftRestaurantMovil/Grupos/");
            
            // mkdirs() creates any missing parent folders and returns false when the folder
            // already exists; the result is not checked.
            grupo.mkdirs();
        }else {
            grupo =new File((ruta+"/SoftRestaurantMovil/Productos"));
            pathimagenes=(ruta+"/SoftRestaurantMovil/Productos/");
            grupo.mkdirs();
        }    	
    		 //Decodifica imagenbase64
    	     byte[] decodifica = Base64.decode(imagenbase64, Base64.DEFAULT);
    	     // Base64.decode throws IllegalArgumentException on malformed input, and
    	     // decodeByteArray returns null for bytes that are not a supported image, which skips
    	     // both save branches.
    	     Bitmap imagendecodificada = BitmapFactory.decodeByteArray(decodifica, 0, decodifica.length);
            if (imagendecodificada !=null) {
                // The comparison is case-sensitive, so "PNG" or "JPG" match neither branch.
                if (formato.equals("png")) {
                    // Guarda la imagen en formato png
                    nombrearchivo =StringUtils2.concat(nombre,".png").toString();
                    rutaarchivo = new File(grupo, nombrearchivo);
                    if (rutaarchivo.exists()) { // si ya existe, la borramos
                        rutaarchivo.delete();
                    }
                    FileOutputStream nuevaimagen = null;
                    try {
                        nuevaimagen = new FileOutputStream(rutaarchivo);
                        // PNG is lossless, so the quality value 90 has no effect here; in the JPEG
                        // branch it sets the compression level.
                        imagendecodificada.compress(Bitmap.CompressFormat.PNG, 90, nuevaimagen);
                        nuevaimagen.flush();
                        nuevaimagen.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                        nombrearchivo = null;
                    } finally {
                        // Closes the stream even when compress or flush throws; a second close
                        // after a successful one has no effect.
                        if (nuevaimagen != null) {
                            try { nuevaimagen.close(); } catch (Exception ignored) { }
                        }
                    }// Fin Guardar png imagen
                }else   if (formato.equals("jpg") || formato.equals("jpeg")) {
                    // Both "jpg" and "jpeg" are saved with the ".jpg" extension.
                    nombrearchivo = StringUtils2.concat(nombre,".jpg").toString();
                    rutaarchivo = new File(grupo, nombrearchivo);
                    if (rutaarchivo.exists()) { // si ya existe, la borramos
                        rutaarchivo.delete();
                    }
                    FileOutputStream nuevaimagen = null;
                    try {
                        nuevaimagen = new FileOutputStream(rutaarchivo);
                        imagendecodificada.compress(Bitmap.CompressFormat.JPEG, 90, nuevaimagen);
                        nuevaimagen.flush();
                        nuevaimagen.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                        nombrearchivo = null;
                    } finally {
                        if (nuevaimagen != null) {
                            try { nuevaimagen.close(); } catch (Exception ignored) { }
                        }
                    }// Fin Guardar jpg imagen
                }
            }
		// Picks the folder path set in the matching branch above, since the other path variable is
		// still null.
		return StringUtils2.concat(grupos ? pathgrupos : pathimagenes,nombrearchivo).toString();
    }//Fin de la función DecodificaImagen

}
