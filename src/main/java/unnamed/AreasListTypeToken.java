/*
 * Captures the generic type List<Areas> so Gson can deserialize area lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.Areas;

public final class AreasListTypeToken extends TypeToken<List<Areas>> {}
