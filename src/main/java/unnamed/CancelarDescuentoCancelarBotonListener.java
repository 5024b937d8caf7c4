/*
 * Cancel button of the discount and cancel screen: empties the shared keypad buffer, then finishes
 * the activity without applying anything.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoCancelarBotonListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoCancelarBotonListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the screen without sending anything; the keypad buffer is emptied.
     */
    @Override
    public void onClick(View view) {
        // The buffer is static, so it outlives this activity; emptying it keeps typed digits from
        // carrying over.
        Cancelar_DescuentoProd_Activity.capturedInput[0] = "";
        this.activity.finish();
    }
}
