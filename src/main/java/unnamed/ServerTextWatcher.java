package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.ConfiguracionRed;

public class ServerTextWatcher implements TextWatcher {
    public final ConfiguracionRed configuracion;

    public ServerTextWatcher(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Keeps the shared direcciones array equal to the servidor field, also when it is typed on the
     * system keyboard.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ConfiguracionRed.direcciones[0] = s.toString();
    }
}
