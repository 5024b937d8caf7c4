/*
 * Contract for removing an item, with a nested no-argument action callback.
 */
package unnamed;

public interface RemovalCallback {
    interface ActionCallback {
        void onAction();
    }

    void remove(Object item);
}
