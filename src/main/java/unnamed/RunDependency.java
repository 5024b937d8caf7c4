/*
 * A constraint-layout dependency node tied to a WidgetRun, with no additions to its base class.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class RunDependency extends DependencyNode {
    public RunDependency(WidgetRun run) {
        super(run);
    }
}
