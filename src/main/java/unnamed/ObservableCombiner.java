/*
 * Base observable that re-announces changes from other observables. One shared forwarder is
 * registered on each source, and a property change on any of them calls notifyChange. Listeners on
 * this object therefore see every property as changed.
 */
package unnamed;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

public abstract class ObservableCombiner extends BaseObservable {
    class PropertyChangeForwarder extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ObservableCombiner.this.notifyChange();
        }
    }

    public ObservableCombiner() {}

    public ObservableCombiner(Observable... observables) {
        super();
        // Null or empty input registers nothing. A null element throws when its registration call
        // runs.
        if (observables != null && observables.length != 0) {
            final PropertyChangeForwarder forwarder = new PropertyChangeForwarder();
            for(int i = 0; i < observables.length; ++i) {
                Observable observable = observables[i];
                observable.addOnPropertyChangedCallback(forwarder);
            }

        }
    }
}
