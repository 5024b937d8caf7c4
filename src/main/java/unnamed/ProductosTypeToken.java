package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;

/**
 * Captures the generic list type so Gson can deserialize product lists.
 */
public class ProductosTypeToken extends TypeToken<List<ServicecodeProductos>> {
    /**
     * The owner argument is not used.
     */
    public ProductosTypeToken(ProductosCallback owner) {}
}
