/*
 * Holds the fields common to transaction results and maps each one to a fixed Bundle key in both
 * directions. readFromBundle and writeToBundle handle the response code, message and app id
 * themselves instead of calling the base class, and writeToBundle also stamps the subclass's
 * command type. Subclasses such as the sale, void, settle and reauth responses only supply
 * getCommandType and isEnabled. Card types are plain int constants grouped under the source-only
 * CardType annotation.
 */
package mx.zenmero.libsdk;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.BundleUtils;

/**
 * 交易基础响应
 */
public abstract class TransResponse extends BaseResponse {

    /**
     * 持卡人签名
     */
    public byte[] cardholderSignature;

    public String merchantName;
    public String merchantId;
    public String terminalId;
    public String cardNo;
    /** 卡类型 {@link CardType} */
    public int cardType = NO_CARD;
    /**
     * Voucher and batch numbers travel as longs under response-only keys, separate from the int
     * request voucher key used by the void, reprint and reauth requests.
     */
    @IntRange(from=1L, to=999999L) public long voucherNo;
    @IntRange(from=1L, to=999999L) public long batchNo;
    public String issuerName;
    public String acquirerName;
    public String refNo;
    public String transTime;
    /**
     * The amount comes back as a String, unlike the long cent amounts on the request side, so any
     * arithmetic on it needs parsing first.
     */
    public String amount;
    public String authCode;
    /** 签名路径 */
    public byte[] signaturePath;

    /**
     * SOURCE retention keeps the annotation for the compiler and lint only, with nothing left of
     * it in the class file or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardType {}

    /** 无卡交易 */
    public static final int NO_CARD = 0;
    /** 刷卡交易 */
    public static final int MAG = 1;
    /** 插卡交易 */
    public static final int ICC = 2;
    /** 非接交易 */
    public static final int PICC = 3;
    /** 二维码交易 */
    public static final int QR = 6;
    /** 手输交易 */
    public static final int MANUAL = 4;
    /** FALLBACK 交易 */
    public static final int FALLBACK = 5;

    @Override
    public void readFromBundle(Bundle bundle) {
        // Every field is overwritten, including cardType, so the NO_CARD initializer only stands
        // for objects never read from a Bundle. The command type that writeToBundle writes is not
        // read back, since getCommandType is fixed per subclass.
        this.rspCode = BundleUtils.getInt(bundle, "_edc_response_code");
        this.rspMsg = BundleUtils.getString(bundle, "_edc_response_message");
        this.appId = BundleUtils.getString(bundle, "_edc_app_id");
        this.merchantName = BundleUtils.getString(bundle, "_edc_response_merchant_name");
        this.merchantId = BundleUtils.getString(bundle, "_edc_response_merchant_id");
        this.terminalId = BundleUtils.getString(bundle, "_edc_response_terminal_id");
        this.cardNo = BundleUtils.getString(bundle, "_edc_response_card_no");
        this.cardType = BundleUtils.getInt(bundle, "_edc_response_card_type");
        this.voucherNo = BundleUtils.getLong(bundle, "_edc_response_voucher_no");
        this.batchNo = BundleUtils.getLong(bundle, "_edc_response_batch_no");
        this.issuerName = BundleUtils.getString(bundle, "_edc_response_issuer_name");
        this.acquirerName = BundleUtils.getString(bundle, "_edc_response_acquirer_name");
        this.refNo = BundleUtils.getString(bundle, "_edc_response_ref_no");
        this.transTime = BundleUtils.getString(bundle, "_edc_response_trans_time");
        this.amount = BundleUtils.getString(bundle, "_edc_response_amount");
        this.authCode = BundleUtils.getString(bundle, "_edc_response_auth_code");
        this.cardholderSignature = BundleUtils.getByteArray(bundle, "_edc_response_cardholder_signature");
        this.signaturePath = BundleUtils.getByteArray(bundle, "_edc_response_cardholder_signature_path");
    }

    @Override
    @NonNull
    public Bundle writeToBundle(@NonNull Bundle bundle) {
        // Writes the subclass's command type under _edc_command_type, a key readFromBundle never
        // reads. Every other key mirrors readFromBundle one to one, so a new field has to be added
        // in both methods with the same key and type.
        bundle.putInt("_edc_command_type", this.getCommandType());
        bundle.putInt("_edc_response_code", this.rspCode);
        bundle.putString("_edc_response_message", this.rspMsg);
        bundle.putString("_edc_app_id", this.appId);
        bundle.putString("_edc_response_merchant_name", this.merchantName);
        bundle.putString("_edc_response_merchant_id", this.merchantId);
        bundle.putString("_edc_response_terminal_id", this.terminalId);
        bundle.putString("_edc_response_card_no", this.cardNo);
        bundle.putInt("_edc_response_card_type", this.cardType);
        bundle.putLong("_edc_response_voucher_no", this.voucherNo);
        bundle.putLong("_edc_response_batch_no", this.batchNo);
        bundle.putString("_edc_response_issuer_name", this.issuerName);
        bundle.putString("_edc_response_acquirer_name", this.acquirerName);
        bundle.putString("_edc_response_ref_no", this.refNo);
        bundle.putString("_edc_response_trans_time", this.transTime);
        bundle.putString("_edc_response_amount", this.amount);
        bundle.putString("_edc_response_auth_code", this.authCode);
        // Null arrays are passed to putByteArray as they are, and Bundle stores a null value for
        // the key.
        bundle.putByteArray("_edc_response_cardholder_signature", this.cardholderSignature);
        bundle.putByteArray("_edc_response_cardholder_signature_path", this.signaturePath);
        return bundle;
    }

    /**
     * 收单行名称<br>
     */
    public String getAcquirerName() { return this.acquirerName; }

    /**
     * 交易金额<br>
     */
    public String getAmount() { return this.amount; }

    /**
     * 授权码<br>
     */
    public String getAuthCode() { return this.authCode; }

    /**
     * 批次号<br>
     */
    public long getBatchNo() { return this.batchNo; }

    /**
     * 卡号<br>
     */
    public String getCardNo() { return this.cardNo; }

    /**
     * 卡类型 {@link CardType}<br>
     */
    public int getCardType() { return this.cardType; }

    /**
     * 持卡人签名<br>
     */
    public byte[] getCardholderSignature() { return this.cardholderSignature; }

    /**
     * 发卡行名称<br>
     */
    public String getIssuerName() { return this.issuerName; }

    /**
     * 商户号<br>
     */
    public String getMerchantId() { return this.merchantId; }

    /**
     * 商户名称<br>
     */
    public String getMerchantName() { return this.merchantName; }

    /**
     * 参考号<br>
     */
    public String getRefNo() { return this.refNo; }

    /**
     * 持卡人签名的保存路径<br>
     */
    public byte[] getSignaturePath() { return this.signaturePath; }

    /**
     * 终端号<br>
     */
    public String getTerminalId() { return this.terminalId; }

    /**
     * 交易时间<br>
     */
    public String getTransTime() { return this.transTime; }

    /**
     * 交易凭证号<br>
     */
    public long getVoucherNo() { return this.voucherNo; }

    public void setAcquirerName(String acquirerName) { this.acquirerName = acquirerName; }

    public void setAmount(String amount) { this.amount = amount; }

    public void setAuthCode(String authCode) { this.authCode = authCode; }

    public void setBatchNo(long batchNo) { this.batchNo = batchNo; }

    public void setCardNo(String cardNo) { this.cardNo = cardNo; }

    public void setCardType(int cardType) { this.cardType = cardType; }

    /**
     * The setters keep the reference they are given, so arrays set here stay shared with the
     * caller.
     */
    public void setCardholderSignature(byte[] cardholderSignature) { this.cardholderSignature = cardholderSignature; }

    public void setIssuerName(String issuerName) { this.issuerName = issuerName; }

    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }

    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }

    public void setRefNo(String refNo) { this.refNo = refNo; }

    public void setSignaturePath(byte[] signaturePath) { this.signaturePath = signaturePath; }

    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }

    public void setTransTime(String transTime) { this.transTime = transTime; }

    public void setVoucherNo(long voucherNo) { this.voucherNo = voucherNo; }

    /**
     * Starts from the base class's text and appends the merchant, terminal, card, voucher, batch,
     * bank, reference, time, amount and auth code fields, separated by spaces. The card type and
     * both byte arrays are left out.
     */
    public String toString() {
        return super.toString() + ' ' + this.merchantName + ' ' + this.merchantId + ' ' + this.terminalId + ' ' + this.cardNo + ' ' + this.voucherNo + ' '
                + this.batchNo + ' ' + this.issuerName + ' ' + this.acquirerName + ' ' + this.refNo + ' ' + this.transTime + ' ' + this.amount + ' ' + this.authCode;
    }
}
