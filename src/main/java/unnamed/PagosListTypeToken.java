package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.Pagos;

// Gson type token for a list of Pagos
public final class PagosListTypeToken extends TypeToken<List<Pagos>> {
}
