package soft.restaurant.comandero.herramientas;

import java.text.Normalizer;

/**
 * Text prepared for the built-in printers.
 */
public class FormatoStrings {
    /** Replaces accented letters by the plain ones ("Línea Ñandú" gives "Linea Nandu"). */
    public static String reemplazaAcentosUnicode(String texto) {
        if (texto == null) {
            return "";
        }
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
