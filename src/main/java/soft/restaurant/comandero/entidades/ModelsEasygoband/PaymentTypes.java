package soft.restaurant.comandero.entidades.ModelsEasygoband;

import java.util.List;

/**
 * Account of a guest with its balances (accounts/{account_id}). Field names match the JSON keys.
 */
public class PaymentTypes {
    public Account account;
    public List<Currencies> currencies;

    public Account getAccount() {
        return account;
    }

    public List<Currencies> getCurrencies() {
        return currencies;
    }
}
