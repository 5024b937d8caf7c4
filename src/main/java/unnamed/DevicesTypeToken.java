package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;

/**
 * Type of the printer names file bluetooth.txt: a JSON array of DispositivosBluetooth.
 */
public class DevicesTypeToken extends TypeToken<List<DispositivosBluetooth>> {
    public final ConfiguracionImpresora impresora;

    public DevicesTypeToken(ConfiguracionImpresora impresora) {
        this.impresora = impresora;
    }
}
