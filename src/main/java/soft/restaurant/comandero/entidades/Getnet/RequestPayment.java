/*
 * Carries the fields of a payment transaction request and its result as strings, which Gson reads
 * and writes under their field names. A single shared instance is kept in a static field.
 * getInstance creates it lazily, setInstance and initFromJson replace it, and clear drops it so
 * the next getInstance starts empty. The url, urlWithParams and enableUrlFormat fields are marked
 * never to be serialised. They are skipped whenever Gson is built with
 * excludeFieldsWithoutExposeAnnotation, as initFromJson does.
 */
package soft.restaurant.comandero.entidades.Getnet;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestPayment {
    @Expose
    @SerializedName("TrxUrl")
    public String TrxUrl;
    @Expose
    public String TrxDevice;
    @Expose
    public String TrxRoomNbr;
    @Expose
    public String TrxTime;
    @Expose
    public String TrxDescription;
    @Expose
    public String TrxAmount;
    @Expose
    public String TrxUser;
    @Expose
    public String TrxDate;
    @Expose
    public String TrxResultCode;
    @Expose
    public String TrxResult;
    @Expose
    public String TrxMerchant;
    @Expose
    public String TrxCurrency;
    @Expose
    public String TrxFValue;
    @Expose
    public String TrxAuth;
    @Expose
    public String TrxReference;
    @Expose
    public String TrxArqc;
    @Expose
    public String TrxPaymentMode;
    @Expose
    public String TrxAID;
    @Expose
    public String TrxAAmount;
    @Expose
    public String TrxOriginalNumber;
    @Expose
    public String TrxCard;
    @Expose
    public String TrxCardBank;
    @Expose
    public String TrxCardBrand;
    @Expose
    public String TrxCardInstrument;
    @Expose
    public String License;
    /**
     * Shared instance; Gson also skips static fields by default, so it never appears in the JSON.
     */
    @Expose(deserialize = false,
            serialize = false
    )
    public static RequestPayment instance;

    /**
     * Local flag kept out of JSON in both directions; an instance built by initFromJson has it
     * false because the JSON cannot set it.
     */
    @Expose(deserialize = false,
            serialize = false
    )
    public boolean enableUrlFormat;
    /**
     * In-memory URL and its parameterised form, both excluded from JSON; the lowercase url is a
     * separate field from the serialised TrxUrl.
     */
    @Expose(deserialize = false,
            serialize = false
    )
    public String url;

    @Expose(deserialize = false,
            serialize = false
    )
    public String urlWithParams;

    /**
     * Creates the shared instance on first call. A caller holding an earlier reference keeps that
     * object after clear or setInstance replaces the static one.
     */
    public static RequestPayment getInstance() {
        if (instance == null) {
            instance = new RequestPayment();
        }
        return instance;
    }

    /**
     * Replaces the shared instance; passing null has the same effect as clear.
     */
    public static void setInstance(RequestPayment requestPayment) {
        instance = requestPayment;
    }

    /**
     * Although this is an instance method, it nulls the static shared field whichever object it is
     * called on, so the next getInstance builds a fresh empty request.
     */
    public void clear() {
        instance = null;
    }

    public String getLicense() {
        return License;
    }

    public String getTrxAAmount() {
        return TrxAAmount;
    }

    public String getTrxAID() {
        return TrxAID;
    }

    public String getTrxAmount() {
        return TrxAmount;
    }

    public String getTrxArqc() {
        return TrxArqc;
    }

    public String getTrxAuth() {
        return TrxAuth;
    }

    public String getTrxCard() {
        return TrxCard;
    }

    public String getTrxCardBank() {
        return TrxCardBank;
    }

    public String getTrxCardBrand() {
        return TrxCardBrand;
    }

    public String getTrxCardInstrument() {
        return TrxCardInstrument;
    }

    public String getTrxCurrency() {
        return TrxCurrency;
    }

    public String getTrxDate() {
        return TrxDate;
    }

    public String getTrxDescription() {
        return TrxDescription;
    }

    public String getTrxDevice() {
        return TrxDevice;
    }

    public String getTrxFValue() {
        return TrxFValue;
    }

    public String getTrxMerchant() {
        return TrxMerchant;
    }

    public String getTrxOriginalNumber() {
        return TrxOriginalNumber;
    }

    public String getTrxPaymentMode() {
        return TrxPaymentMode;
    }

    public String getTrxReference() {
        return TrxReference;
    }

    public String getTrxResult() {
        return TrxResult;
    }

    public String getTrxResultCode() {
        return TrxResultCode;
    }

    public String getTrxRoomNbr() {
        return TrxRoomNbr;
    }

    public String getTrxTime() {
        return TrxTime;
    }

    public String getTrxUrl() {
        return TrxUrl;
    }

    public String getTrxUser() {
        return TrxUser;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlWithParams() {
        return urlWithParams;
    }

    public void initFromJson(String str) {
        instance = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(str, RequestPayment.class);
    }

    public boolean isEnableUrlFormat() {
        return enableUrlFormat;
    }

    public void setEnableUrlFormat(boolean enableUrlFormat) {
        this.enableUrlFormat = enableUrlFormat;
    }

    public void setLicense(String str) {
        this.License = str;
    }

    public void setTrxAAmount(String str) {
        this.TrxAAmount = str;
    }

    public void setTrxAID(String str) {
        this.TrxAID = str;
    }

    public void setTrxAmount(String str) {
        this.TrxAmount = str;
    }

    public void setTrxArqc(String str) {
        this.TrxArqc = str;
    }

    public void setTrxAuth(String str) {
        this.TrxAuth = str;
    }

    public void setTrxCard(String str) {
        this.TrxCard = str;
    }

    public void setTrxCardBank(String str) {
        this.TrxCardBank = str;
    }

    public void setTrxCardBrand(String str) {
        this.TrxCardBrand = str;
    }

    public void setTrxCardInstrument(String str) {
        this.TrxCardInstrument = str;
    }

    public void setTrxCurrency(String str) {
        this.TrxCurrency = str;
    }

    public void setTrxDate(String str) {
        this.TrxDate = str;
    }

    public void setTrxDescription(String str) {
        this.TrxDescription = str;
    }

    public void setTrxDevice(String str) {
        this.TrxDevice = str;
    }

    public void setTrxFValue(String str) {
        this.TrxFValue = str;
    }

    public void setTrxMerchant(String str) {
        this.TrxMerchant = str;
    }

    public void setTrxOriginalNumber(String str) {
        this.TrxOriginalNumber = str;
    }

    public void setTrxPaymentMode(String str) {
        this.TrxPaymentMode = str;
    }

    public void setTrxReference(String str) {
        this.TrxReference = str;
    }

    public void setTrxResult(String str) {
        this.TrxResult = str;
    }

    public void setTrxResultCode(String str) {
        this.TrxResultCode = str;
    }

    public void setTrxRoomNbr(String str) {
        this.TrxRoomNbr = str;
    }

    public void setTrxTime(String str) {
        this.TrxTime = str;
    }

    public void setTrxUrl(String str) {
        this.TrxUrl = str;
    }

    public void setTrxUser(String str) {
        this.TrxUser = str;
    }

    /**
     * These setters change only this object's local URLs and never feed TrxUrl.
     */
    public void setUrl(String str) {
        this.url = str;
    }

    public void setUrlWithParams(String str) {
        this.urlWithParams = str;
    }
}
