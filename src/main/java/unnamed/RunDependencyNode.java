/*
 * Subclass of RunDependency that only passes its WidgetRun to the superclass constructor.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class RunDependencyNode extends RunDependency {

    public RunDependencyNode(WidgetRun run) {
        super(run);
    }
}
