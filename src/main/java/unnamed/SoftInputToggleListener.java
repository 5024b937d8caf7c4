/*
 * Click listener that toggles the soft keyboard for a ConfiguracionRed screen, using the screen's
 * posicion value as a two-state flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import soft.restaurant.comandero.ConfiguracionRed;

public class SoftInputToggleListener implements View.OnClickListener {

    public final ConfiguracionRed configuracion;

    public SoftInputToggleListener(ConfiguracionRed configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public void onClick(View v) {

        final ConfiguracionRed config = this.configuracion;
        config.getApplicationContext();

        final InputMethodManager imm = (InputMethodManager) config.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (ConfiguracionRed.getPosicion(config) == 0) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, so the flag is set
            // to 1 here for the next tap to hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            ConfiguracionRed.setPosicion(config, 1);
        } else {
            // Any value other than 0 takes this branch and resets the flag to 0.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            ConfiguracionRed.setPosicion(config, 0);
        }
    }
}
