/*
 * Converts strings to and from Base64 using Android's DEFAULT flags; the methods differ only in
 * the character set applied to the bytes.
 */
package soft.restaurant.comandero.herramientas;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class ClaseBase64  {

    /**
     * Encodes the string's bytes in the platform default charset, and the DEFAULT flags end the
     * output with a newline.
     */
    public String Codificacion(String cadena){
        String codificado ="";

        return codificado = Base64.encodeToString(cadena.getBytes(),Base64.DEFAULT);
    }

    public String Decodificacion(String cadena){
        byte[] data;
        String decodificado ="";

        data = Base64.decode(cadena, Base64.DEFAULT);

        return decodificado = new String(data);
    }

    /**
     * Returns an empty string for null or empty input. ISO-8859-1 maps each byte to exactly one
     * char, so no byte is lost.
     */
    public String DecodificacionTicket(String cadena){
        String decodificado ="";
        if(cadena != null && !cadena.equals("")){
            byte[] data = Base64.decode(cadena, Base64.DEFAULT);
            try {
                decodificado = new String(data, "iso-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }
        }
        return decodificado ;
    }

    public String DecodificacionUTF16(String cadena){
        byte[] data;
        String decodificado ="";

        // The bytes are read as UTF-8, and malformed Base64 makes decode throw an
        // IllegalArgumentException that is not caught here.
        data = Base64.decode(cadena, Base64.DEFAULT);
        try {
            decodificado = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodificado ;
    }
}
