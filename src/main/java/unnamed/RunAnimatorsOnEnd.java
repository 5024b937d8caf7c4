/*
 * Transition listener that runs the next transition's animators when the observed transition ends,
 * then removes itself so it fires only once; the TransitionSet argument is not kept.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionSet;

public class RunAnimatorsOnEnd extends TransitionListenerAdapter {

    public final Transition nextTransition;

    public RunAnimatorsOnEnd(TransitionSet set, Transition transition) {
        this.nextTransition = transition;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        this.nextTransition.runAnimators();
        transition.removeListener(this);
    }
}
