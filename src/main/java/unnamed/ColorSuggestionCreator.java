/*
 * Parcelable.Creator that rebuilds ColorSuggestion objects from a Parcel and allocates typed
 * arrays for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import soft.restaurant.comandero.herramientas.ColorSuggestion;

public final class ColorSuggestionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ColorSuggestion(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a ColorSuggestion[] of the requested size, with every slot null until it is
        // filled.
        return new ColorSuggestion[size];
    }
}
