/*
 * Observer that switches the source feeding a MediatorLiveData. Each new value is mapped by
 * function to a LiveData. When that differs from currentSource, the old source is removed from
 * result and the new one is added with a SourceForwarder.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class SwitchSourceObserver<X, Y> implements Observer<X> {
    public LiveData<Y> currentSource;
    public final Function<X, LiveData<Y>> function;
    public final MediatorLiveData<Y> result;


    public SwitchSourceObserver(Function<X, LiveData<Y>> function, MediatorLiveData<Y> mediatorLiveData) {
        this.function = function;
        this.result = mediatorLiveData;
    }

    public void onChanged(@Nullable X x) {
        LiveData<Y> liveData = (LiveData) this.function.apply(x);
        LiveData liveData2 = this.currentSource;
        // The identity check means getting the same instance twice keeps the existing
        // subscription. A null mapping only detaches the old source and adds nothing.
        if (liveData2 != liveData) {
            if (liveData2 != null) {
                this.result.removeSource(liveData2);
            }
            this.currentSource = liveData;
            liveData = this.currentSource;
            if (liveData != null) {
                this.result.addSource(liveData, new SourceForwarder(this));
            }
        }
    }
}
