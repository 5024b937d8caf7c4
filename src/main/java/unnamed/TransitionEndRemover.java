package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import java.util.ArrayList;

/**
 * When a {@link Transition} ends, removes it from the runningTransitions ArrayMap entry of
 * its container and stops listening to it.
 */
public class TransitionEndRemover extends TransitionListenerAdapter {

    public final TransitionManager.a entry;
    public final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions;

    public TransitionEndRemover(TransitionManager.a entry, ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions) {
        this.entry = entry;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        // The map must hold a list for entry.b when this fires. The listener is then removed so it
        // does not handle this transition again.
        this.runningTransitions.get(this.entry.b).remove(transition);
        transition.removeListener(this);
    }
}
