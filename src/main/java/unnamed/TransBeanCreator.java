package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import soft.restaurant.comandero.sunmi.TransBean;

/**
 * Parcelable creator for TransBean. newArray returns a typed array of the requested size, filled
 * with nulls.
 */
public final class TransBeanCreator implements Parcelable.Creator<TransBean> {

    @Override
    public TransBean createFromParcel(Parcel parcel) {
        return new TransBean(parcel);
    }

    @Override
    public TransBean[] newArray(int size) {
        return new TransBean[size];
    }
}
