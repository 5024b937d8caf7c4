/*
 * LiveData observer that copies each value it receives, null included, into its
 * SwitchSourceObserver owner's result.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public final class SourceForwarder<Y> implements Observer<Y> {
    public final SwitchSourceObserver<?, Y> owner;

    public SourceForwarder(SwitchSourceObserver<?, Y> owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Y y) {
        this.owner.result.setValue(y);
    }
}
