package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.Tempchequespagos;

/**
 * Subclass lets Gson read the list of Tempchequespagos type; the argument is unused.
 */
public class TempchequespagosListTypeToken extends TypeToken<List<Tempchequespagos>> {

    public TempchequespagosListTypeToken(AbonosDetallesCallback owner) {

    }
}
