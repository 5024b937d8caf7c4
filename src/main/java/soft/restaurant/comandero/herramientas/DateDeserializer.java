/*
 * Converts a JSON date into a Date by trying, in turn, a JSON number, the "/Date(ms)/" text form
 * and then each text pattern in FORMATOS. JSON null or blank text gives null, and text that
 * nothing reads throws JsonParseException.
 */
package soft.restaurant.comandero.herramientas;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the dates of the card terminals' JSON: epoch milliseconds (number, or "/Date(ms)/"), or
 * text in ISO ("yyyy-MM-dd'T'HH:mm:ss[.SSS][Z]") or "yyyy-MM-dd HH:mm:ss" form.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    /**
     * Group 1 keeps only the signed milliseconds and drops anything before ")", so
     * "/Date(1700000000000+0100)/" gives the same Date as 1700000000000.
     */
    private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");
    /**
     * Order matters because parse accepts a matching prefix of the text: longer patterns must come
     * first, or "yyyy-MM-dd" would read only the day of a full timestamp.
     */
    private static final String[] FORMATOS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // An object or array makes this call throw, and it is not caught here.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new Date(primitive.getAsLong());
        }
        String texto = primitive.getAsString().trim();
        if (texto.isEmpty()) {
            return null;
        }
        Matcher matcher = NET_DATE.matcher(texto);
        if (matcher.matches()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        for (String formato : FORMATOS) {
            SimpleDateFormat sdf = new SimpleDateFormat(formato, Locale.US);
            // Only the 'Z' patterns are read as UTC; the rest use the device's time zone.
            if (formato.endsWith("'Z'")) {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            // Out-of-range fields such as month 13 then fail instead of rolling over.
            sdf.setLenient(false);
            try {
                return sdf.parse(texto);
            } catch (ParseException ignored) {
                // next format
            }
        }
        throw new JsonParseException("Fecha no reconocida: " + texto);
    }
}
