/*
 * Mutable data holder for one payment transaction. It covers identifiers, amount and currency,
 * card and customer objects, cryptogram values, status, location and an optional TransactionSmart
 * with terminal details. There is no logic: every field is public and has a getter and setter that
 * read or assign it directly, so both routes give the same value. Until set, reference fields are
 * null, numeric fields 0 and hasDevolution false.
 */
package soft.restaurant.comandero.entidades;

import java.util.Date;
import java.util.List;

public class Transaction {
    public String providerTransactionId;
    public String token;
    public String url;
    /**
     * The getter returns this same list and the setter stores the caller's list as given. Changes
     * made through either reference are therefore seen by the other.
     */
    public List<Document> documents;
    public String paymentId;
    public String method;
    public String paymentMethod;
    public String description;
    public Customer customer;
    public String provider;
    /**
     * amount and comission are plain doubles with no scaling applied in this class; the currency
     * code is kept apart in currency.
     */
    public double amount;
    public String account;
    public String aid;
    /**
     * longitude and latitude default to 0.0 when never set, which reads the same as a real
     * coordinate of zero.
     */
    public double longitude;
    public String authorizationCode;
    public String currency;
    /**
     * java.util.Date is mutable, and getOperationDate returns the stored object itself. Changing
     * the returned Date therefore changes this transaction's value.
     */
    public Date operationDate;
    public String arqc;
    public String paymentServiceId;
    public String status;
    /**
     * Terminal-level details. This stays null unless setSmartTransaction or the field is assigned,
     * so readers must check before use.
     */
    public TransactionSmart smartTransaction;
    public Card card;
    public String reference;
    /**
     * A plain int count, 0 when never set.
     */
    public int monthlyInstallments;
    public String affiliation;
    /**
     * The getter is named isHasDevolution because the field already starts with "has". Bean-style
     * tools derive the property name hasDevolution from it.
     */
    public boolean hasDevolution;
    public double latitude;
    public double comission;
    public String cryptogramType;
    public String cryptogramValue;
    public String companyId;

    public String getAccount() {
        return account;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public String getAid() {
        return aid;
    }

    public double getAmount() {
        return amount;
    }

    public String getArqc() {
        return arqc;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    /**
     * Returns the stored Card reference itself, so changes made through it affect this
     * transaction.
     */
    public Card getCard() {
        return card;
    }

    public double getComission() {
        return comission;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCryptogramType() {
        return cryptogramType;
    }

    public String getCryptogramValue() {
        return cryptogramValue;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the stored Customer reference; null until set.
     */
    public Customer getCustomer() {
        return customer;
    }

    public String getDescription() {
        return description;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMethod() {
        return method;
    }

    public int getMonthlyInstallments() {
        return monthlyInstallments;
    }

    public Date getOperationDate() {
        return operationDate;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentServiceId() {
        return paymentServiceId;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderTransactionId() {
        return providerTransactionId;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Returns the nested TransactionSmart, or null when none was attached.
     */
    public TransactionSmart getSmartTransaction() {
        return smartTransaction;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasDevolution() {
        return hasDevolution;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setArqc(String arqc) {
        this.arqc = arqc;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setComission(double comission) {
        this.comission = comission;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCryptogramType(String cryptogramType) {
        this.cryptogramType = cryptogramType;
    }

    public void setCryptogramValue(String cryptogramValue) {
        this.cryptogramValue = cryptogramValue;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    public void setHasDevolution(boolean hasDevolution) {
        this.hasDevolution = hasDevolution;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMonthlyInstallments(int monthlyInstallments) {
        this.monthlyInstallments = monthlyInstallments;
    }

    /**
     * Stores the caller's Date object as is, so a later change to that object also changes
     * operationDate here.
     */
    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentServiceId(String paymentServiceId) {
        this.paymentServiceId = paymentServiceId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderTransactionId(String providerTransactionId) {
        this.providerTransactionId = providerTransactionId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSmartTransaction(TransactionSmart smartTransaction) {
        this.smartTransaction = smartTransaction;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
