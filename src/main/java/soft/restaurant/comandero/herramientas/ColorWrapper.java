/*
 * Parcelable colour record whose name, hex and rgb strings Gson maps from JSON keys of the same
 * names, and which crosses a Parcel through CREATOR.
 */
package soft.restaurant.comandero.herramientas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.ColorWrapperCreator;

public class ColorWrapper implements Parcelable {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("hex")
    public String hex;
    @Expose
    @SerializedName("rgb")
    public String rgb;

    // The creator argument is unused; it only marks construction through CREATOR.
    public ColorWrapper(Parcel in, ColorWrapperCreator creator) {
        // The read order hex, name, rgb must match writeToParcel, since a Parcel carries no field
        // names and a mismatch would shift values between fields.
        this.hex = in.readString();
        this.name = in.readString();
        this.rgb = in.readString();
    }

    public String getHex() {
        return hex;
    }

    public String getName() {
        return name;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hex);
        dest.writeString(this.name);
        dest.writeString(this.rgb);
    }

    public static final Creator<ColorWrapper> CREATOR = new ColorWrapperCreator();
}
