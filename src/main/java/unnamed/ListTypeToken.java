package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.asynctask.Verificaturnoxusuario;
import soft.restaurant.comandero.entidades.TurnoXusuario;

/**
 * Captures the generic type List<TurnoXusuario> so Gson keeps it at runtime.
 */
public class ListTypeToken extends TypeToken<List<TurnoXusuario>> {
    public ListTypeToken(Verificaturnoxusuario owner) {}
}
