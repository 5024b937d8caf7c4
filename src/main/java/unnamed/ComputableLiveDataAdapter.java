/*
 * LiveData whose only behaviour is passing computable.e to computable.a.execute each time it
 * becomes active, that is, when it gains its first active observer.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

public class ComputableLiveDataAdapter extends LiveData {
    public final ComputableLiveData computable;

    public ComputableLiveDataAdapter(ComputableLiveData computable) {
        this.computable = computable;
    }

    @Override
    public void onActive() {
        ComputableLiveData computable = this.computable;
        computable.a.execute(computable.e);
    }
}
