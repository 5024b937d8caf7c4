/*
 * Converts a payment response from the mx.zenmero.libsdk SDK into flat public fields. The
 * constructor checks the response's runtime type and copies a void response through fromVoidMsg or
 * a sale response through fromSaleMsg. Any other BaseResponse leaves all fields at their defaults,
 * including TransactionType 0. Both copy methods reformat the transaction time through getDate,
 * which cuts the string into two-character pieces with splitEveryTwo and reads them with
 * getSafeString.
 */
package soft.restaurant.comandero.entidades;

import java.util.ArrayList;
import java.util.List;

import mx.zenmero.libsdk.BaseResponse;
import mx.zenmero.libsdk.SaleMsg;
import mx.zenmero.libsdk.VoidMsg;

public class TransactionBzPay {

    public TransactionBzPay(BaseResponse response) {
       // Only these two subtypes are handled. For any other response, including null, both
       // instanceof tests fail and nothing is copied.
       if(response instanceof VoidMsg.Response)
           fromVoidMsg((VoidMsg.Response) response);
       else if(response instanceof SaleMsg.Response)
           fromSaleMsg((SaleMsg.Response)response);
    }

    private void fromSaleMsg(SaleMsg.Response response) {
        this.MerchantName = response.getMerchantName();
        this.MerchantId = response.getMerchantId();
        this.TerminalId = response.getTerminalId();
        this.CardNo = response.getCardNo();
        this.CardType = response.getCardType();
        this.VoucherNo = response.getVoucherNo();
        this.BatchNo = response.getBatchNo();
        this.IssuerName = response.getIssuerName();
        this.AcquirerName = response.getAcquirerName();
        this.RefNo = response.getRefNo();
        this.TransTime = getDate(response.getTransTime());
        this.Amount = response.getAmount();
        this.AuthCode = response.getAuthCode();
        this.AppId = response.getAppId();
        this.ResponseCode = response.getRspCode();
        this.ResponseMessage = response.getRspMsg();
        // Marks the instance as built from a sale response; fromVoidMsg sets 3 instead.
        TransactionType = 2;
    }

    private void fromVoidMsg(VoidMsg.Response response){
        this.MerchantName = response.getMerchantName();
        this.MerchantId = response.getMerchantId();
        this.TerminalId = response.getTerminalId();
        this.CardNo = response.getCardNo();
        this.CardType = response.getCardType();
        this.VoucherNo = response.getVoucherNo();
        this.BatchNo = response.getBatchNo();
        this.IssuerName = response.getIssuerName();
        this.AcquirerName = response.getAcquirerName();
        this.RefNo = response.getRefNo();
        this.TransTime = getDate(response.getTransTime());
        this.Amount = response.getAmount();
        // AuthCode is not read from a void response and is set to "" instead.
        this.AuthCode = "";
        this.AppId = response.getAppId();
        this.ResponseCode = response.getRspCode();
        this.ResponseMessage = response.getRspMsg();
        TransactionType = 3;
    }

    /**
     * Rebuilds the time as p0p1-p2-p3 p4:p5:p6 from two-character pieces. For "12345678901234" the
     * pieces are 12,34,56,78,90,12,34, giving "1234-56-78 90:12:34". Null or empty input returns
     * "". Pieces past the seventh are dropped and missing ones come out empty, so "123456" gives
     * "1234-56- ::".
     */
    private String getDate(String transTime) {
        if(null == transTime || transTime.length() == 0)
            return "";
        String[] separado = splitEveryTwo(transTime);
        return getSafeString(separado,0) + getSafeString(separado,1) + "-"
                + getSafeString(separado,2) + "-"
                + getSafeString(separado,3) + " "
                + getSafeString(separado,4) + ":"
                + getSafeString(separado,5) + ":"
                + getSafeString(separado,6);

    }

    /**
     * Returns "" for an index past the end, so short inputs still produce every separator.
     */
    private String getSafeString(String[] array, int index){
        if(array.length > index)
            return array[index];
        else return "";
    }

    private String[] splitEveryTwo(String s){
        List<String> separado = new ArrayList<>();
        int strLength = s.length();
        // Math.min keeps the last substring in bounds for odd lengths, so "12345" splits into 12,
        // 34 and 5.
        for(int iIndex = 0; iIndex < strLength; iIndex += 2)
            separado.add(s.substring(iIndex,
                    Math.min(strLength,iIndex + 2)));
        String[] resultado = new String[separado.size()];
        separado.toArray(resultado);
        return resultado;
    }
    public String ResponseMessage;
    public int ResponseCode;
    public String Amount;
    public String AppId;
    public String AcquirerName;
    public String IssuerName;
    public String TransTime;
    public String RefNo;
    public long BatchNo;
    public String AuthCode;
    public long VoucherNo;
    public String TerminalId;
    public String MerchantId;
    public String MerchantName;
    /**
     * CardType and TransactionType keep 0 when the constructor matched neither response type.
     */
    public int CardType = 0;
    public String CardNo;
    public int TransactionType = 0;
}
