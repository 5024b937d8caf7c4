/*
 * Parcelable creator that rebuilds an ObservableChar from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableChar;

public class ObservableCharCreator implements Parcelable.Creator<ObservableChar> {

    @Override
    public ObservableChar createFromParcel(Parcel in) {
        // The char is read as an int and narrowed; for example 65 becomes 'A'.
        return new ObservableChar((char) in.readInt());
    }

    @Override
    public ObservableChar[] newArray(int size) {
        // Returns an array of nulls for the framework to fill.
        return new ObservableChar[size];
    }
}
