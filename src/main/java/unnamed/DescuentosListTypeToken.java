/*
 * Captures the generic type List<Descuentos> so Gson can deserialize a JSON array into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.Descuentos;

public final class DescuentosListTypeToken extends TypeToken<List<Descuentos>> {}
