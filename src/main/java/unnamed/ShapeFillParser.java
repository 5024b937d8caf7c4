/*
 * Builds a Lottie ShapeFill from the name/value pairs of one JSON object. It reads pairs until
 * hasNext is false, without calling beginObject or endObject itself, and then applies defaults for
 * any absent keys.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.Collections;

public class ShapeFillParser {
    public static ShapeFill parse(JsonReader reader, LottieComposition composition) throws IOException, JsonParseException {
        int fillTypeValue = 1;
        boolean fillEnabled = false;
        AnimatableIntegerValue opacity = null;
        String name = null;
        AnimatableColorValue color = null;
        boolean hidden = false;

        while(reader.hasNext()) {
            // selectName gives the position in JSON_NAMES: 0 nm, 1 c, 2 o, 3 fillEnabled, 4 r, 5
            // hd. Any other name gives -1 and is skipped along with its value.
            int index = reader.selectName(JSON_NAMES);
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                if (index != 5) {
                                    reader.skipName();
                                    reader.skipValue();
                                } else {
                                    hidden = reader.nextBoolean();
                                }
                            } else {
                                fillTypeValue = reader.nextInt();
                            }
                        } else {
                            fillEnabled = reader.nextBoolean();
                        }
                    } else {
                        // The o value becomes the opacity and c the color; both are parsed with
                        // the composition.
                        opacity = AnimatableValueParser.b(reader, composition);
                    }
                } else {
                    color = AnimatableValueParser.a(reader, composition);
                }
            } else {
                name = reader.nextString();
            }
        }

        // Full opacity when none is given
        AnimatableIntegerValue opacityValue = opacity;
        if (opacity == null) {
            opacityValue = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(Integer.valueOf(100))));
        }

        Path.FillType fillType;
        // An r of 1, which is also the default when r is missing, gives WINDING; any other number,
        // such as 2, gives EVEN_ODD.
        if (fillTypeValue == 1) {
            fillType = Path.FillType.WINDING;
        } else {
            fillType = Path.FillType.EVEN_ODD;
        }

        // A missing nm or c leaves the name or color null; fillEnabled and hd default to false.
        return new ShapeFill(name, fillEnabled, fillType, color, opacityValue, hidden);

    }

    /**
     * The order here fixes the indexes tested in parse.
     */
    public static final JsonReader.Options JSON_NAMES = JsonReader.Options.of(new String[]{"nm", "c", "o", "fillEnabled", "r", "hd"});
}
