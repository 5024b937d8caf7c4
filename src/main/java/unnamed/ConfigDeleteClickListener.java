package unnamed;

import android.view.View;
import android.widget.EditText;

import soft.restaurant.comandero.ConfiguracionRed;

public class ConfigDeleteClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public ConfigDeleteClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * Removes the last character of the field that matches the current campoActivo ("1" server,
     * "2" port) and mirrors the result into the shared array.
     */
    @Override
    public void onClick(View view) {
        EditText campo = configuracion.campoActivo.equals("2") ? configuracion.campoPuerto : configuracion.campoServidor;
        String texto = campo.getText().toString();
        if (texto.length() > 0) {
            texto = texto.substring(0, texto.length() - 1);
            if (configuracion.campoActivo.equals("2")) {
                ConfiguracionRed.puertos[0] = texto;
            } else {
                ConfiguracionRed.direcciones[0] = texto;
            }
            campo.setText(texto);
            StringUtils2.moveCursorToEnd(campo);
        }
    }
}
