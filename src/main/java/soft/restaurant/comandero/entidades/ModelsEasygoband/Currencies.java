/*
 * Currencies pairs a Currency with a balance, a postpaid flag and two payment strings, all public
 * fields with matching getters and setters that add no checks.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

public class Currencies {
    public Currency currency;
    /**
     * A double defaulting to 0.0; setBalance stores any value, negative included.
     */
    public double balance;
    /**
     * False until set, since nothing here assigns it.
     */
    public boolean postpaid;
    /**
     * Kept as an opaque string; nothing here parses it.
     */
    public String payment_data;
    public String payment_gateway_service_id;

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isPostpaid() {
        return postpaid;
    }

    public void setPostpaid(boolean postpaid) {
        this.postpaid = postpaid;
    }

    public String getPayment_data() {
        return payment_data;
    }

    public void setPayment_data(String payment_data) {
        this.payment_data = payment_data;
    }

    public String getPayment_gateway_service_id() {
        return payment_gateway_service_id;
    }

    public void setPayment_gateway_service_id(String payment_gateway_service_id) {
        this.payment_gateway_service_id = payment_gateway_service_id;
    }
}
