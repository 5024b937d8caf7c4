package unnamed;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import soft.restaurant.comandero.entidades.Transaction;

/**
 * Subclass lets Gson read the Transaction type; the argument is unused.
 */
public class TransactionTypeToken extends TypeToken<Transaction> {

    public TransactionTypeToken(Activity owner) {

    }
}
