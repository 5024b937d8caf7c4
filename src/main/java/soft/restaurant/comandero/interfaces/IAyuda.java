/*
 * Single-method callback that passes one int position to the implementer.
 */
package soft.restaurant.comandero.interfaces;

public interface IAyuda {
    void onClickCardListener(int position);
}
