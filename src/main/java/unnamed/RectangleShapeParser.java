/*
 * Reads one rectangle-shape object from a Lottie JSON stream and builds a RectangleShape from it.
 * It loops over the object's keys, matches each one against NAMES, and sends the value to the
 * matching parser. Unknown keys are skipped, so the order of keys in the JSON does not matter.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.parser.AnimatablePathValueParser;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class RectangleShapeParser {
    /**
     * The order of these strings sets the case numbers in parse: nm 0, p 1, s 2, r 3, hd 4.
     * Reordering them would send values to the wrong fields.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    /**
     * Calls neither beginObject nor endObject, so the caller must open the object before this call
     * and close it afterwards.
     */
    public static RectangleShape parse(JsonReader reader, LottieComposition composition) throws IOException, LottieParseException {
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        AnimatableFloatValue cornerRadius = null;
        // Any key missing from the JSON leaves its value null, except hidden, which stays false.
        boolean hidden = false;
        while (reader.hasNext()) {
            // A key repeated in the JSON overwrites the earlier value, because each case simply
            // reassigns its local.
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatablePathValueParser.a(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.c(reader, composition);
                    break;
                case 3:
                    cornerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // selectName returns -1 for a key outside NAMES without consuming it, so both
                    // the name and its value must be skipped.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        return new RectangleShape(name, position, size, cornerRadius, hidden);
    }
}
