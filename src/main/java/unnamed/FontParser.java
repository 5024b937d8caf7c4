/*
 * Reads one font object from a Lottie JSON stream into a Font.
 */
package unnamed;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FontParser {

  /**
   * selectName returns a key's position in this list, so the order here must match the switch
   * cases 0 to 3.
   */
  public static final JsonReader.Options OPTIONS = JsonReader.Options.of(
          "fFamily", "fName", "fStyle", "ascent");

  public static Font parseFont(JsonReader reader) throws IOException {
    String fontFamily = null;
    String fontName = null;
    String style = null;
    // Keys absent from the JSON leave the strings null and ascent at 0.
    float ascent = 0f;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          fontFamily = reader.nextString();
          break;
        case 1:
          fontName = reader.nextString();
          break;
        case 2:
          style = reader.nextString();
          break;
        case 3:
          ascent = (float) reader.nextDouble();
          break;
        // Unknown keys have both name and value skipped, so parsing goes on with the next key.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new Font(fontFamily, fontName, style, ascent);
  }
}
