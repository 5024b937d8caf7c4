/*
 * Passes each result sent to this ResultReceiver on to the Receiver set through setReceiver, and
 * drops results while that Receiver is null. NotificacionActivity registers itself here, and
 * NotificacionService sends code 1 through it.
 */
package soft.restaurant.comandero;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;

import unnamed.NotificacionResultReceiverCreator;

public class NotificacionResultReceiver extends ResultReceiver {

    public Receiver receiver;

    public NotificacionResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        public void onReceiveResult(int resultCode, Bundle resultData);
    }

    public static final Parcelable.Creator CREATOR = new NotificacionResultReceiverCreator();
}
