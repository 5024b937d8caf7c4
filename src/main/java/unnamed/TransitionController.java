/*
 * Holds an empty nested TransitionItem type; neither class declares any members.
 */
package unnamed;

public class TransitionController {
    public static class TransitionItem {
    }
}
