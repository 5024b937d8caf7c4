package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.Comanda_Lista;

/**
 * Type of the ticket reply of /Servicio/Imprimir/Bluetooth/: a JSON array of strings.
 */
public class ListaTypeToken extends TypeToken<List<String>> {
    public final Comanda_Lista.ListaRefreshTask tarea;

    public ListaTypeToken(Comanda_Lista.ListaRefreshTask tarea) {
        this.tarea = tarea;
    }
}
