/*
 * Item click listener for the ConfiguracionRed server list. It copies the chosen entry into the
 * shared direcciones[0] and into the servidor field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.ConfiguracionRed;

public class ServerItemClickListener implements AdapterView.OnItemClickListener {
    public final ConfiguracionRed configuracion;

    public ServerItemClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * The tapped server name becomes the server address; the port is kept.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // String.valueOf turns a null item into the text "null" rather than failing.
        String servidor = String.valueOf(parent.getItemAtPosition(position));
        ConfiguracionRed.direcciones[0] = servidor;
        configuracion.campoServidor.setText(servidor);
        // Puts the cursor after the last character of the new text so that typing continues at its
        // end.
        StringUtils2.moveCursorToEnd(configuracion.campoServidor);
    }
}
