/*
 * Reads one gradient-stroke object from a Lottie JSON stream and builds a GradientStroke from it.
 * parse walks the object's keys, matching each by position in STROKE_KEYS, and hands animated
 * values to AnimatableValueParser; the nested gradient object and dash array use their own small
 * key tables. The caller must already be inside the stroke object, because the loop stops at its
 * end without calling beginObject or endObject. Absent keys leave their values null or at
 * defaults, except opacity, which gets a constant fallback.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.GradientColorParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GradientStrokeParser {
  /**
   * selectName returns the matched key's index in this list, so the case numbers below depend on
   * this exact order; unmatched keys fall to the default branch and are skipped.
   */
  public static JsonReader.Options STROKE_KEYS =
      JsonReader.Options.of(
          "nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
  public static final JsonReader.Options PK_KEYS = JsonReader.Options.of("p", "k");
  public static final JsonReader.Options NV_KEYS = JsonReader.Options.of("n", "v");

  public static GradientStroke parse(
      JsonReader reader, LottieComposition composition)
      throws IOException, JsonParseException {
    String name = null;
    GradientType gradientType = null;
    AnimatableGradientColorValue color = null;
    AnimatableIntegerValue opacity = null;
    AnimatablePointValue startPoint = null;
    AnimatablePointValue endPoint = null;
    AnimatableFloatValue width = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    float miterLimit = 0f;
    AnimatableFloatValue offset = null;
    boolean hidden = false;
    List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();

    while (reader.hasNext()) {
      switch (reader.selectName(STROKE_KEYS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The gradient parser is created with whatever point count has been read so far, so "p"
          // must precede "k"; if "k" comes first, the parser gets -1.
          int pointCount = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(PK_KEYS)) {
              case 0:
                pointCount = reader.nextInt();
                break;
              case 1:
                color = new AnimatableGradientColorValue(
                    AnimatableValueParser.a(
                        reader, composition, new GradientColorParser(pointCount)));
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 2:
          opacity = AnimatableValueParser.b(reader, composition);
          break;
        case 3:
          // Only 1 maps to LINEAR; any other integer, such as 2, maps to RADIAL.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = AnimatableValueParser.c(reader, composition);
          break;
        case 5:
          endPoint = AnimatableValueParser.c(reader, composition);
          break;
        case 6:
          width = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 7:
          // Cap and join values are 1-based, so 1 picks the first enum constant; a value of 0, or
          // one past the last constant, throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 8:
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 9:
          miterLimit = (float) reader.nextDouble();
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            AnimatableFloatValue val = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(NV_KEYS)) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  val = AnimatableValueParser.parseFloat(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            // An entry named "o" becomes the dash offset. Entries named "d" or "g" are appended to
            // the dash pattern in order and mark the composition as having one. Entries with any
            // other name are read and then dropped.
            if (n.equals("o")) {
              offset = val;
            } else if (n.equals("d") || n.equals("g")) {
              composition.setHasDashPattern(true);
              lineDashPattern.add(val);
            }
          }
          reader.endArray();
          // A single entry v therefore becomes the pair v, v, while an empty list stays empty and
          // a list of two or more entries is left as read.
          if (lineDashPattern.size() == 1) {
            // A single dash value is duplicated.
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // Without an "o" key, opacity becomes a single static keyframe of 100, so the stroke is never
    // built with null opacity.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(
          Collections.singletonList(new Keyframe<>(100)));
    }
    return new GradientStroke(name, gradientType, color, opacity, startPoint, endPoint, width,
        capType, joinType, miterLimit, lineDashPattern, offset, hidden);
  }
}
