/*
 * Notifier that CallbackRegistry uses to deliver a change. For each callback, it passes the sender
 * and the int property id to onPropertyChanged. The Void argument is not read.
 */
package unnamed;

import androidx.databinding.CallbackRegistry;
import androidx.databinding.Observable;

/**
 * Notifies listeners of property changes.
 */
public class PropertyChangedNotifier extends CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> {
    @Override
    public void onNotifyCallback(
            Observable.OnPropertyChangedCallback callback,
            Observable sender,
            int arg,
            Void notUsed) {
            callback.onPropertyChanged(sender, arg);
    }
}
