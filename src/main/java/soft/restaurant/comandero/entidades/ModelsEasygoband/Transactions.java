/*
 * Transactions holds one transaction record: its id, the account, guest, station, operator and
 * payment method it refers to, currency ids, links to related transactions, a type, an amount,
 * attributes and reference strings. All fields are public, and the getters and setters pass values
 * straight through with no checks, defaults or copies.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

import java.util.List;

public class Transactions {
    public String id;
    public String account_id;
    public String guest_id;
    public String station_id;
    public String payment_method_id;
    public String concept;
    /**
     * The moment is stored as a string and never parsed here.
     */
    public String moment;
    public String operator_id;
    /**
     * currency_id and exchange_currency_id are separate ids; no exchange rate or conversion is
     * kept or applied in this class.
     */
    public String currency_id;
    public String exchange_currency_id;
    /**
     * A single related id and a list of related ids are held side by side. Neither setter updates
     * the other, so the two can disagree.
     */
    public String related_transaction_id;
    public List<String> related_transaction_ids;
    /**
     * A free string; no set of values is enforced here, so any meaning given to it lives in
     * calling code.
     */
    public String type;
    /**
     * A double defaulting to 0.0. Its sign is not checked, so setAmount accepts any value.
     */
    public double amount;
    /**
     * Null until set; callers reading its discount or service_code need a null check.
     */
    public Atributes attributes;
    public String reference;
    /**
     * A single string, unlike the External_ids lists in Account, Guest and Profiles.
     */
    public String external_id;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getGuest_id() {
        return guest_id;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getPayment_method_id() {
        return payment_method_id;
    }

    public void setPayment_method_id(String payment_method_id) {
        this.payment_method_id = payment_method_id;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getMoment() {
        return moment;
    }

    public void setMoment(String moment) {
        this.moment = moment;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getExchange_currency_id() {
        return exchange_currency_id;
    }

    public void setExchange_currency_id(String exchange_currency_id) {
        this.exchange_currency_id = exchange_currency_id;
    }

    public String getRelated_transaction_id() {
        return related_transaction_id;
    }

    public void setRelated_transaction_id(String related_transaction_id) {
        this.related_transaction_id = related_transaction_id;
    }

    public List<String> getRelated_transaction_ids() {
        return related_transaction_ids;
    }

    public void setRelated_transaction_ids(List<String> related_transaction_ids) {
        this.related_transaction_ids = related_transaction_ids;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Atributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Atributes attributes) {
        this.attributes = attributes;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getExternal_id() {
        return external_id;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }
}
