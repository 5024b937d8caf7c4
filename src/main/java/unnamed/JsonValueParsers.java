/*
 * Static helpers that read Lottie-style JSON through the Moshi-based JsonReader and turn it into
 * Android colors, floats and scaled PointF values. parsePoints walks an array of arrays and hands
 * each inner array to parsePoint, which accepts three point shapes. In the object shape each
 * coordinate goes through parseFloat, so a coordinate may be a number or an array whose first
 * element is used. Most helpers leave the reader just past the value they consumed, but the
 * bare-number point form reads from the enclosing array and leaves closing it to the caller.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonValueParsers
{
    /**
     * Names for selectName in the object point form: index 0 is "x" and index 1 is "y", matching
     * the case labels in parsePoint.
     */
    public static final JsonReader.Options  PSIZE_POINT_NAMES=JsonReader.Options.of("x", "y");

    /**
     * Reads an array of 0..1 channel values as an opaque color.
     *
     * @param reader Json reader
     * @return color
     */
    @ColorInt
    public static int parseColor(JsonReader reader) throws IOException
    {
        reader.beginArray();
        // Channels are scaled by 255 and truncated, not rounded, so [1.0, 0.5, 0.0] gives r=255,
        // g=127, b=0; alpha is always 255, and a fourth element is skipped below.
        int r=(int)(reader.nextDouble()*255.0D);
        int g=(int)(reader.nextDouble()*255.0D);
        int b=(int)(reader.nextDouble()*255.0D);
        while(reader.hasNext()) reader.skipValue();
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    /**
     * Reads an array of point arrays, each point scaled by {@code scale}.
     */
    public static List<PointF> parsePoints(JsonReader reader, float scale)
            throws IOException
    {
        List<PointF> points=new ArrayList<>();
        reader.beginArray();
        // The loop runs while the next element is itself an array; any other token ends it, and
        // endArray then expects the outer array to close.
        while(reader.peek()==JsonReader.Token.BEGIN_ARRAY)
        {
            reader.beginArray();
            points.add(
                    parsePoint(reader, scale)
            );
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    public static float parseFloat(JsonReader reader) throws IOException
    {
        JsonReader.Token token=reader.peek();
        switch(token)
        {
            case NUMBER:
                return (float)reader.nextDouble();
            // For an array, only the first element is used; the rest are skipped so that endArray
            // finds the closing bracket.
            case BEGIN_ARRAY:
                reader.beginArray();
                float number=(float)reader.nextDouble();
                while(reader.hasNext()) reader.skipValue();
                reader.endArray();
                return number;
            default:
                throw new IllegalArgumentException(StringUtils2.concat("Unknown value for token of type ", token));
        }
    }

    /**
     * Reads a point given as an array, as an object with "x" and "y",
     * or as two consecutive numbers, scaled by {@code scale}.
     */
    public static PointF parsePoint(JsonReader reader, float scale) throws IOException
    {
        PointF point;
        switch(reader.peek())
        {
            case BEGIN_ARRAY:
                reader.beginArray();
                float x=(float)reader.nextDouble();
                float y=(float)reader.nextDouble();
                while(reader.peek()!=JsonReader.Token.END_ARRAY) reader.skipValue();
                reader.endArray();
                point=new PointF(x*scale, y*scale);
                break;
            case BEGIN_OBJECT:
                reader.beginObject();
                // A missing key leaves its coordinate at 0, so {"x": 2} with scale 3 gives the
                // point (6, 0).
                float xValue=0.0F;
                float yValue=0.0F;
                while(reader.hasNext())
                    switch(reader.selectName(PSIZE_POINT_NAMES))
                    {
                        case 0:
                            xValue=parseFloat(reader);
                            break;
                        case 1:
                            yValue=parseFloat(reader);
                            break;
                        default:
                            // Unrecognised keys are skipped by both name and value, which keeps
                            // the reader aligned for the next key.
                            reader.skipName();
                            reader.skipValue();
                    }
                reader.endObject();
                point=new PointF(xValue*scale, yValue*scale);
                break;
            case NUMBER:
                // Bare numbers: the point is the next two numbers of the enclosing array, and any
                // remaining siblings are skipped. No endArray is called here, so the caller must
                // close that array, as parsePoints does.
                float x2=(float)reader.nextDouble();
                float y2=(float)reader.nextDouble();
                while(reader.hasNext()) reader.skipValue();
                point=new PointF(x2*scale, y2*scale);
                break;
            default:
                throw new IllegalArgumentException(StringUtils2.startBuilder("Unknown point starts with ").append(reader.peek()).toString());
        }
        return point;
    }
}
