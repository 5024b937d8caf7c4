/*
 * Keypad "00" key of the discount and cancel screen: one tap hands both zeros to the activity's
 * shared append helper, together with the activity's current tipo.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoDobleCeroListener implements View.OnClickListener{
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoDobleCeroListener(Cancelar_DescuentoProd_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Sends "00" as a single entry for whichever field activity.tipo selects.
        Cancelar_DescuentoProd_Activity.appendDigitOf(activity, activity.tipo,"00");
    }
}
