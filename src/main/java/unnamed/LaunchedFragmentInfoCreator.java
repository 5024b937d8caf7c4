/*
 * Parcelable creator for FragmentManager.LaunchedFragmentInfo. It rebuilds one entry from a Parcel
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

public class LaunchedFragmentInfoCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel) {
        return new FragmentManager.LaunchedFragmentInfo(parcel);
    }
    public final Object[] newArray(int size) {
        return new FragmentManager.LaunchedFragmentInfo[size];
    }
}
