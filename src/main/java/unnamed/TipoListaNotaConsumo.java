package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.asynctask.ImprimeBluetoothNotaConsumo;

/**
 * Type of the reply of /Servicio/Imprimir/NotaConsumo/: a JSON array of strings (text, status).
 */
public class TipoListaNotaConsumo extends TypeToken<List<String>> {
    public final ImprimeBluetoothNotaConsumo tarea;

    public TipoListaNotaConsumo(ImprimeBluetoothNotaConsumo tarea) {
        this.tarea = tarea;
    }
}
