/*
 * Flattens one card-terminal transaction into a log record, with one constructor for
 * TransactionBzPay results and one for TransactionSmart results. Both constructors copy or derive
 * every field at construction time, using a success status of 1 or 2, a Base64 date and a merchant
 * reference with its label prefix removed. The BzPay constructor routes missing strings through
 * getDefaultValue and fixes several fields to "NO DISPONIBLE". The Smart constructor copies values
 * as they come and picks formatomovil from the response code and signature flag. Afterwards the
 * accessors only read or overwrite single fields.
 */
package soft.restaurant.comandero.entidades;

import android.util.Base64;

public class BitacoraTarjeta {
    public String folio;
    public double estatustransaccion;
    public String afiliacion;
    public String terminal;
    public String fecha;
    public String nombretransaccion;
    public String cuenta;
    public String tipotarjeta;
    public String marcatarjeta;
    public String nombretarjeta;
    public double importe;
    public double propina;
    public String tipoentrada;
    public String tsn;
    public String referencia;
    public String banco;
    public String autorizacion;
    public String arqc;
    public String aid;
    public int tipofirma;
    public String titular;
    public String mensajerespuesta;
    public String referenciacomercio;
    public String formatomovil;
    public boolean esactualizacion;

    public BitacoraTarjeta(TransactionBzPay transaccion, String referencia, int folio, double importe, double propina, boolean esoffline) {
        this.folio = String.valueOf(folio);
        // A numeric response code of 0 gives status 1; any other code, for example 5, gives 2. The
        // status is stored as a double.
        this.estatustransaccion = transaccion.ResponseCode == 0 ? 1 : 2;
        this.afiliacion = transaccion.MerchantId;
        this.terminal = transaccion.TerminalId;
        String fechahora = transaccion.TransTime;
        // Base64.DEFAULT inserts line breaks and ends the output with a newline, and getBytes uses
        // the platform default charset. A null TransTime throws here.
        this.fecha = Base64.encodeToString(fechahora.getBytes(), Base64.DEFAULT);
        // Only TransactionType 2 is labeled a sale; every other value, including unknown ones, is
        // labeled a cancellation.
        this.nombretransaccion = transaccion.TransactionType == 2 ? "VENTA EN LINEA" : "CANCELACION";
        // A null or empty card number becomes "****"; a non-empty one is kept as given, asterisks
        // included.
        this.cuenta = getDefaultValue(transaccion.CardNo, "****");
        this.tipotarjeta = String.valueOf(transaccion.CardType);
        // Brand and card name both come from IssuerName, so they are always equal for this source.
        this.marcatarjeta = getDefaultValue(transaccion.IssuerName);
        this.nombretarjeta = getDefaultValue(transaccion.IssuerName);
        this.importe = importe;
        this.propina = propina;
        this.tipoentrada = "NO DISPONIBLE";
        this.tsn = String.valueOf(transaccion.VoucherNo);
        this.referencia = getDefaultValue(transaccion.RefNo);
        this.banco = getDefaultValue(transaccion.AcquirerName);
        this.autorizacion = getDefaultValue(transaccion.AuthCode);
        this.arqc = "NO DISPONIBLE";
        this.aid = "NO DISPONIBLE";
        this.tipofirma = 0;
        this.titular = "NO DISPONIBLE";
        // Code and message are joined with a space, for example 0 and "APROBADA" give "0
        // APROBADA"; a null message shows as "0 null".
        this.mensajerespuesta = transaccion.ResponseCode + " " + transaccion.ResponseMessage;
        // replace removes every occurrence of the label, then trim strips surrounding spaces:
        // "Voucher BzPay: 123 " becomes "123". A null referencia throws.
        this.referenciacomercio = referencia.replace("Voucher BzPay:","").trim();
        this.formatomovil = "34";
        // The esoffline argument is what fills esactualizacion for this source.
        this.esactualizacion = esoffline;
    }
    public BitacoraTarjeta(TransactionSmart transaccion, String referencia, int folio, double importe, double propina, boolean esactualizacion) {
        this.folio = String.valueOf(folio);
        // The string code must be exactly "00" for status 1; "0" or " 00" give 2, and a null code
        // throws.
        this.estatustransaccion = transaccion.ResponseCode.equals("00") ? 1 : 2;
        this.afiliacion = transaccion.MerchantId;
        this.terminal = transaccion.PosId;
        // Date and time are joined with one space before encoding, for example "01/02" and "10:30"
        // give "01/02 10:30".
        String fechahora = transaccion.Date + " " + transaccion.Time;
        this.fecha = Base64.encodeToString(fechahora.getBytes(), Base64.DEFAULT);
        this.nombretransaccion = transaccion.TransactionName;
        // Unlike the BzPay path, all asterisks are stripped: "****1234" becomes "1234". A null
        // AccountNumber throws.
        this.cuenta = transaccion.AccountNumber.replace("*", "");
        this.tipotarjeta = String.valueOf(transaccion.CardType);
        this.marcatarjeta = transaccion.BrandName;
        this.nombretarjeta = transaccion.CardName;
        this.importe = importe;
        this.propina = propina;
        this.tipoentrada = transaccion.EntryMode;
        this.tsn = transaccion.TSN;
        this.referencia = transaccion.Reference;
        this.banco = transaccion.BankName;
        this.autorizacion = transaccion.ApprovalCode;
        this.arqc = transaccion.ARQC;
        this.aid = transaccion.AID;
        this.tipofirma = transaccion.SignatureFlag;
        this.titular = transaccion.CardHolderName;
        this.mensajerespuesta = transaccion.ResponseMessage;
        // Same prefix removal as the BzPay path but with the Smart label; text without the label
        // is only trimmed.
        this.referenciacomercio = referencia.replace("Referencia Smart:","").trim();

        // Formato según el tipo de firma; las transacciones rechazadas usan "37"
        if(transaccion.ResponseCode.equals("00")){
            // The switch reads the field tipofirma, so it relies on the assignment above having
            // run first. With code "00", flag 2 gives "35", while flag 0 or any unlisted flag
            // gives "33".
            switch (tipofirma){
                case 1:
                    this.formatomovil = "34";
                    break;
                case 2:
                    this.formatomovil = "35";
                    break;
                case 3:
                    this.formatomovil = "36";
                    break;
                default:
                    this.formatomovil = "33";
                    break;
            }
        }else{
            this.formatomovil="37";
        }
        this.esactualizacion = esactualizacion;
    }

    /**
     * Treats null and empty alike; a whitespace-only value such as " " is not empty, so it is kept
     * as is.
     */
    private String getDefaultValue(String valor, String valordefecto){
        if(valor==null || valor.length() == 0){
            valor = valordefecto;
        }
        return valor;
    }

    /**
     * One-argument form that substitutes "NO DISPONIBLE"; only the BzPay constructor calls either
     * form.
     */
    private String getDefaultValue(String valor){
        return getDefaultValue(valor,"NO DISPONIBLE");
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public double getEstatustransaccion() {
        return estatustransaccion;
    }

    public void setEstatustransaccion(double estatustransaccion) {
        this.estatustransaccion = estatustransaccion;
    }

    public String getAfiliacion() {
        return afiliacion;
    }

    public void setAfiliacion(String afiliacion) {
        this.afiliacion = afiliacion;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNombretransaccion() {
        return nombretransaccion;
    }

    public void setNombretransaccion(String nombretransaccion) {
        this.nombretransaccion = nombretransaccion;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getTipotarjeta() {
        return tipotarjeta;
    }

    public void setTipotarjeta(String tipotarjeta) {
        this.tipotarjeta = tipotarjeta;
    }

    public String getMarcatarjeta() {
        return marcatarjeta;
    }

    public void setMarcatarjeta(String marcatarjeta) {
        this.marcatarjeta = marcatarjeta;
    }

    public String getNombretarjeta() {
        return nombretarjeta;
    }

    public void setNombretarjeta(String nombretarjeta) {
        this.nombretarjeta = nombretarjeta;
    }

    public double getImporte() {
        return importe;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public String getTipoentrada() {
        return tipoentrada;
    }

    public void setTipoentrada(String tipoentrada) {
        this.tipoentrada = tipoentrada;
    }

    public String getTsn() {
        return tsn;
    }

    public void setTsn(String tsn) {
        this.tsn = tsn;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getAutorizacion() {
        return autorizacion;
    }

    public void setAutorizacion(String autorizacion) {
        this.autorizacion = autorizacion;
    }

    public String getArqc() {
        return arqc;
    }

    public void setArqc(String arqc) {
        this.arqc = arqc;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getTipofirma() {
        return tipofirma;
    }

    public void setTipofirma(int tipofirma) {
        this.tipofirma = tipofirma;
    }

    public String getTitular() {
        return titular;
    }

    public void setTitular(String titular) {
        this.titular = titular;
    }

    public String getMensajerespuesta() {
        return mensajerespuesta;
    }

    public void setMensajerespuesta(String mensajerespuesta) {
        this.mensajerespuesta = mensajerespuesta;
    }

    public String getReferenciacomercio() {
        return referenciacomercio;
    }

    public void setReferenciacomercio(String referenciacomercio) {
        this.referenciacomercio = referenciacomercio;
    }

    public String getFormatomovil() {
        return formatomovil;
    }

    public void setFormatomovil(String formatomovil) {
        this.formatomovil = formatomovil;
    }

    public boolean isEsactualizacion() {
        return esactualizacion;
    }

    public void setEsactualizacion(boolean esactualizacion) {
        this.esactualizacion = esactualizacion;
    }
}
