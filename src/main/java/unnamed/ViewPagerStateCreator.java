/*
 * Parcelable creator that rebuilds ViewPager.SavedState from a Parcel, passing the given class
 * loader or null when none is supplied. It also allocates typed SavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new ViewPager.SavedState(in, null);
    }
}
