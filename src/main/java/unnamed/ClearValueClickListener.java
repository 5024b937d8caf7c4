/*
 * Click handler that clears the captured value in two places: the activity's valorcapturado field
 * and the static capturedInput slot.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class ClearValueClickListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public ClearValueClickListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // It does nothing when the field already shows an empty string.
        if(!activity.valorcapturado.getText().toString().equals("")){
            Cancelar_DescuentoProd_Activity.capturedInput[0] = "";
            activity.valorcapturado.setText("");
        }
    }
}
