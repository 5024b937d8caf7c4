package soft.restaurant.comandero.herramientas;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import soft.restaurant.comandero.entidades.CuentasDivididas;
import soft.restaurant.comandero.entidades.Detalles;

/**
 * JSON text of the lists sent when an account is split. Each list becomes a JSON array of its
 * entities under their field (or SerializedName) keys; null fields are left out.
 */
public class MetodosJSON {

    /**
     * Array of {id, idcuenta, importe, porcentaje}, amounts with all their BigDecimal digits.
     */
    public static String JSONCuentasDivididas(List<CuentasDivididas> cuentas, Context context) {
        return new Gson().toJson(cuentas);
    }

    /**
     * Array of the account lines in the shape the server sends them in DetallesCuentaPost.
     */
    public static String JSONDetallesCuenta(List<Detalles> detalles, Context context) {
        return new Gson().toJson(detalles);
    }
}
