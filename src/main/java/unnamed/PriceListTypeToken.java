/*
 * TypeToken subclass that keeps the generic type List<PriceList> available at runtime, so Gson can
 * read a JSON array into typed PriceList objects.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.PriceList;

public final class PriceListTypeToken extends TypeToken<List<PriceList>> {
}
