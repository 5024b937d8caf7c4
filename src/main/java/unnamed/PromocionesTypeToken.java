/*
 * Gson type token that captures List<Promociones> as a full generic type, so the element type is
 * kept when JSON is deserialized.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.Promociones;

public final class PromocionesTypeToken extends TypeToken<List<Promociones>> {
}
