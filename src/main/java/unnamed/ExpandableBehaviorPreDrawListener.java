/*
 * One-shot pre-draw listener that reports a view's expanded state to an ExpandableBehavior once,
 * just before the next draw.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

public class ExpandableBehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final View view;
    public final int expandedState;
    public final ExpandableWidget widget;

    public ExpandableBehaviorPreDrawListener(ExpandableBehavior behavior, View view, int expandedState, ExpandableWidget widget) {
        this.behavior = behavior;
        this.view = view;
        this.expandedState = expandedState;
        this.widget = widget;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the listener run only for the first pre-draw pass.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        // The callback fires only while behavior.a still equals the state captured at
        // construction.
        if (this.behavior.a == this.expandedState) {
            ExpandableWidget expandableWidget = this.widget;
            // The last argument is false, and the widget's current isExpanded value is passed
            // along.
            this.behavior.onExpandedStateChange((View) expandableWidget, this.view, expandableWidget.isExpanded(), false);
        }
        // Returning false cancels the drawing pass that triggered this listener.
        return false;
    }
}
