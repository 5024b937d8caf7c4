/*
 * Captures List<ServicecodeProductos> as a Gson TypeToken, so a JSON array can be parsed into that
 * typed list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;

public class ServicecodeListType extends TypeToken<List<ServicecodeProductos>> {
    public ServicecodeListType(Comanda_Pagar owner) {}
}
