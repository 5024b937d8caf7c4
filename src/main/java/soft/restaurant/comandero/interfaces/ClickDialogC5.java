/*
 * Single-method callback: implementers receive the tag string passed to clickAlertC5.
 */
package soft.restaurant.comandero.interfaces;

public interface ClickDialogC5 {
    void clickAlertC5(String tag);
}
