/*
 * Holds the data for printing a self-invoicing QR: a unique code, folio, validity, two URLs, a
 * print flag and the QR bitmap. The fields have no @SerializedName, so any Gson mapping uses the
 * raw field names, for example codigo_unico_af even though its accessors are named getCodigounico
 * and setCodigounico.
 */
package soft.restaurant.comandero.entidades;

import android.graphics.Bitmap;

public class Autofactura {
    /**
     * transient makes Gson and Java serialization skip the bitmap, so after deserialization it is
     * null until setBitmapQRAutofactura is called.
     */
    public transient Bitmap bitmapQRAutofactura;
    public String codigo_unico_af;
    public String folio;
    public int vigencia;
    public String urlFacturacion;
    public String urlbase;
    public boolean imprimirQR;

    public Bitmap getBitmapQRAutofactura() {
        return bitmapQRAutofactura;
    }

    public void setBitmapQRAutofactura(Bitmap bitmapQRAutofactura) {
        this.bitmapQRAutofactura = bitmapQRAutofactura;
    }

    public String getCodigounico() {
        return codigo_unico_af;
    }

    public void setCodigounico(String codigounico) {
        this.codigo_unico_af = codigounico;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public int getVigencia() {
        return vigencia;
    }

    public void setVigencia(int vigencia) {
        this.vigencia = vigencia;
    }

    public String getUrlFacturacion() {
        return urlFacturacion;
    }

    public void setUrlFacturacion(String urlFacturacion) {
        this.urlFacturacion = urlFacturacion;
    }

    public String getUrlBase() {
        return urlbase;
    }

    public void setUrlBase(String urlbase) {
        this.urlbase = urlbase;
    }

    public boolean isImprimirQR() {
        return imprimirQR;
    }

    public void setImprimirQR(boolean imprimirQR) {
        this.imprimirQR = imprimirQR;
    }
}
