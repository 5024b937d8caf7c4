package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.entidades.Transaction;

/**
 * Subclass lets Gson read the list of Transaction type; the argument is unused.
 */
public class TransactionListTypeToken extends TypeToken<List<Transaction>> {

    public TransactionListTypeToken(Comanda_Pagar comanda_pagar) {

    }
}
