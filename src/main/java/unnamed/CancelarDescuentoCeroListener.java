package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoCeroListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoCeroListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Keypad "0" key: appends "0" to the captured value; tipo 1 (discount) checks the range.
        Cancelar_DescuentoProd_Activity.appendDigitOf(this.activity, this.activity.tipo, "0");
    }
}
