/*
 * Deferred step of a fragment transition. The constructor only copies its twelve arguments into
 * fields, and run does all the work. It collects a view map from
 * FragmentTransitionHelper.captureInSharedElements and appends those views to
 * sharedElementTargets. It then fires the shared-element start/end callbacks and, when an
 * in-transition exists, retargets it and measures an epicenter view. sharedElementTargets and
 * firstOutBounds are changed in place, so any caller holding the same list and Rect sees the
 * results.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;

public class FragmentTransitionRunnable implements Runnable {
    public final ArrayMap sharedElements;
    public final Fragment firstOutFragment;
    public final Rect firstOutBounds;
    public final boolean isPop;
    public final ArrayList sharedElementTargets;
    public final FragmentTransitionImpl transitionImpl;
    public final FragmentTransitionHelper.ContainerTransition transitionContainer;
    public final View nonExistentView;
    public final Object sharedElementOutTransition;
    public final Fragment lastInFragment;
    public final ArrayList inViews;
    public final Object inTransition;

    public FragmentTransitionRunnable(FragmentTransitionImpl fragmentTransitionImpl, ArrayMap arrayMap, Object obj, FragmentTransitionHelper.ContainerTransition containerTransition, ArrayList arrayList, View view, Fragment fragment, Fragment fragment2, boolean z, ArrayList arrayList2, Object obj2, Rect rect) {
        this.transitionImpl = fragmentTransitionImpl;
        this.sharedElements = arrayMap;
        this.inTransition = obj;
        this.transitionContainer = containerTransition;
        this.sharedElementTargets = arrayList;
        this.nonExistentView = view;
        this.firstOutFragment = fragment;
        this.lastInFragment = fragment2;
        this.isPop = z;
        this.inViews = arrayList2;
        this.sharedElementOutTransition = obj2;
        this.firstOutBounds = rect;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArrayMap<String, View> renamedViews = FragmentTransitionHelper.captureInSharedElements(this.transitionImpl, this.sharedElements, this.inTransition, this.transitionContainer);
        // A null map leaves the target list untouched. Otherwise the captured views and
        // nonExistentView are appended, so a successful capture always adds at least one entry.
        if (renamedViews != null) {
            this.sharedElementTargets.addAll(renamedViews.values());
            this.sharedElementTargets.add(this.nonExistentView);
        }
        // The map is passed even when it is null.
        FragmentTransitionHelper.callSharedElementStartEnd(this.firstOutFragment, this.lastInFragment, this.isPop, renamedViews, false);
        // Read once into a local so that the null check and the calls below use the same value.
        Object inTransition = this.inTransition;
        if (inTransition != null) {
            // Retargets the in-transition from the inViews list to the newly filled
            // sharedElementTargets list.
            this.transitionImpl.swapSharedElementTargets(inTransition, this.inViews, this.sharedElementTargets);
            View inNamedView = FragmentTransitionHelper.getInEpicenterView(renamedViews, this.transitionContainer, this.sharedElementOutTransition, this.isPop);
            // When no epicenter view is found, firstOutBounds keeps its previous contents.
            if (inNamedView != null) {
                this.transitionImpl.getBoundsOnScreen(inNamedView, this.firstOutBounds);
            }
        }
    }
}
