/*
 * Plain record of card-terminal transaction details with public fields and no methods; Transaction
 * holds one in smartTransaction. Strings start null, and SignatureFlag and CardType start at 0.
 */
package soft.restaurant.comandero.entidades;

public class TransactionSmart {
    public String Reference;
    public String ApprovalCode;
    public String MerchantId;
    public String PosId;
    public String Date;
    public String Time;
    public String CardHolderName;
    public String TransactionName;
    public String EntryMode;
    public String ResponseCode;
    public String ResponseMessage;
    public int SignatureFlag;
    public String SignatureBytes;
    public String CardName;
    public int CardType;
    public String AccountNumber;
    public String BankName;
    public String BrandName;
    public String TSN;
    public String AID;
    public String ARQC;

}
