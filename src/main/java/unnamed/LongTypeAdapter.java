/*
 * Gson adapter for Long.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LongTypeAdapter extends TypeAdapter<Long> {
    @Override // com.google.gson.TypeAdapter
    public Long read(JsonReader jsonReader) throws IOException {
        Long l;
        // A JSON null is consumed and mapped to a null Long.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            l = null;
        } else {
            try {
                // nextLong also accepts a quoted number such as "42". A value such as 1.5 fails
                // with NumberFormatException, which is rethrown as JsonSyntaxException.
                l = Long.valueOf(jsonReader.nextLong());
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return l;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter jsonWriter, Long l) throws IOException {
        // A null Long passes through as a null Number, which JsonWriter writes as JSON null.
        jsonWriter.value((Number) l);
    }
}
