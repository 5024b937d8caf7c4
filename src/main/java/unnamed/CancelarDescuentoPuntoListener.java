package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class CancelarDescuentoPuntoListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoPuntoListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Only one decimal point is allowed; a second one shows a toast instead. The point is appended
     * without the range check, since on its own it is not a number yet.
     */
    @Override
    public void onClick(View view) {
        if (!Cancelar_DescuentoProd_Activity.capturedInput[0].contains(".")) {
            Cancelar_DescuentoProd_Activity.appendDigitOf(this.activity, 0, ".");
        } else {
            StringUtils2.showToast(this.activity, R.string.eltextocontiene, ToastPersonalizado.getInstance(this.activity), 3);
        }
    }
}
