/*
 * Reads one font character object from a Lottie JSON stream into a FontCharacter. Top-level keys
 * are matched by their position in CHARACTER_OPTIONS. The data key holds an object whose shapes
 * array is parsed element by element with ShapeGroupParser, and unknown keys at either level are
 * skipped. Missing fields keep their defaults: the null character, zero size and width, null style
 * and family, and an empty shape list.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontCharacterParser {

    /**
     * The case numbers in parse are indexes into these lists, so reordering the names changes
     * where each value lands. For example, ch is 0 and data is 5.
     */
    public static final JsonReader.Options CHARACTER_OPTIONS = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
    public static final JsonReader.Options SHAPE_OPTIONS = JsonReader.Options.of("shapes");

    public static FontCharacter parse(JsonReader reader, LottieComposition composition) throws IOException, JsonFormatException {
        char character = '\0';
        List<ShapeGroup> shapes = new ArrayList<>();
        double size = 0;
        double width = 0;
        String style = null;
        String fontFamily = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch(reader.selectName(CHARACTER_OPTIONS)) {
                case 0:
                    // Only the first char of ch is kept. An empty string makes charAt throw
                    // StringIndexOutOfBoundsException.
                    character = reader.nextString().charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    width = reader.nextDouble();
                    break;
                case 3:
                    style = reader.nextString();
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(SHAPE_OPTIONS)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // Each element is cast to ShapeGroup and appended in array
                                    // order.
                                    shapes.add((ShapeGroup)ShapeGroupParser.parse(reader, composition));
                                }
                                reader.endArray();
                                break;
                            default:
                                // Calling skipName before skipValue drops both the unmatched name
                                // and its value, leaving the reader on the next key.
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }

        }
        // This closes the character's object, leaving the reader positioned for the caller's next
        // element.
        reader.endObject();

        return new FontCharacter(shapes, character, size, width, style, fontFamily);
    }
}
