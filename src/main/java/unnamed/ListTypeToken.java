package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.asynctask.Verificaturnoxusuario;
import soft.restaurant.comandero.entidades.TurnoXusuario;

/**
 * Subclass so Gson can read the List<TurnoXusuario> type at runtime.
 */
public final class ListTypeToken extends TypeToken<List<TurnoXusuario>> {
    public final Verificaturnoxusuario tarea;

    public ListTypeToken(Verificaturnoxusuario tarea) {
        this.tarea = tarea;
    }
}
