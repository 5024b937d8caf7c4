package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoDigitoCincoListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoDigitoCincoListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Keypad "5" key: appends "5" to the captured value; tipo 1 (discount) checks the range.
        Cancelar_DescuentoProd_Activity.appendDigitOf(this.activity, this.activity.tipo, "5");
    }
}
