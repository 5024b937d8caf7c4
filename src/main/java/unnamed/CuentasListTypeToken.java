/*
 * Captures List<Cuentas2> as a full generic type for Gson, which erasure would otherwise lose.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.Cuentas2;

public final class CuentasListTypeToken extends TypeToken<List<Cuentas2>> {
}
