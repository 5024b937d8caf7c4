/*
 * Captures the generic type List<String> for Gson; the ConsultaServicios argument is accepted but
 * not stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.sqlite.ConsultaServicios;

public class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken(ConsultaServicios consultaServicios) {
    }
}
