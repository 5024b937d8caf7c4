package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import soft.restaurant.comandero.herramientas.ColorWrapper;

/**
 * Parcelable creator for ColorWrapper. newArray returns a typed array of the requested size,
 * filled with nulls.
 */
public final class ColorWrapperCreator implements Parcelable.Creator<ColorWrapper> {

    @Override
    public ColorWrapper createFromParcel(Parcel parcel) {
        return new ColorWrapper(parcel, this);
    }

    @Override
    public ColorWrapper[] newArray(int size) {
        return new ColorWrapper[size];
    }
}
