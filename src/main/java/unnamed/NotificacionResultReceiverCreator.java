package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

/**
 * Parcelable creator for NotificacionResultReceiver. An unparceled receiver is a plain
 * ResultReceiver that forwards send() to the original one, so results still reach the activity.
 */
public final class NotificacionResultReceiverCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return ResultReceiver.CREATOR.createFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ResultReceiver[size];
    }
}
