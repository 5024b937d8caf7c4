/*
 * Click handler for a keypad button that appends the digit "2" through appendDigitOf and passes
 * along the activity's current tipo value.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoDigitoDosListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoDigitoDosListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // tipo is read when the click happens, not when the listener is built, so it follows later
        // changes.
        Cancelar_DescuentoProd_Activity.appendDigitOf(this.activity, this.activity.tipo, "2");
    }
}
