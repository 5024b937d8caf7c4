/*
 * Backspace key of the discount and cancel keypad: it shortens the activity's shared one-element
 * input buffer, then copies the result into the capture field so the screen matches the buffer.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoBorrarListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoBorrarListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Backspace key: drops the last character of the captured value; an empty value stays empty.
     */
    @Override
    public void onClick(View view) {
        String texto = Cancelar_DescuentoProd_Activity.capturedInput[0];
        // Without this guard, an empty buffer would make substring(0, -1) throw; with text, "12."
        // becomes "12".
        if (texto.length() > 0) {
            Cancelar_DescuentoProd_Activity.capturedInput[0] = texto.substring(0, texto.length() - 1);
            this.activity.valorcapturado.setText(Cancelar_DescuentoProd_Activity.capturedInput[0]);
        }
    }
}
