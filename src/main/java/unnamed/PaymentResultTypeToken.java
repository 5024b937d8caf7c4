/*
 * Captures ModelResult as a TypeToken so Gson can resolve the type from the generic superclass.
 * The constructor argument is not kept.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.entidades.ModelResult;

public class PaymentResultTypeToken extends TypeToken<ModelResult> {

    public PaymentResultTypeToken(Comanda_Pagar comanda_pagar) {

    }
}
