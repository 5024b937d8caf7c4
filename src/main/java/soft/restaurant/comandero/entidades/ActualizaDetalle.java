/*
 * Plain data holder whose public fields Gson maps to and from JSON keys through @SerializedName,
 * each key spelled exactly like its field. Every getter and setter only reads or writes one field,
 * so direct field access and accessor calls share the same state. Three string keys (clave,
 * saledetailid, clavemesa), quantity and cancellation values, two int flags and price and discount
 * values travel together in one object.
 */
package soft.restaurant.comandero.entidades;

import com.google.gson.annotations.SerializedName;

public class ActualizaDetalle {
    @SerializedName("clave")
    public String clave;
    @SerializedName("saledetailid")
    public String saledetailid;
    @SerializedName("clavemesa")
    public String clavemesa;
    /**
     * Quantities are double, so fractional amounts such as 0.5 fit and Gson accepts either integer
     * or decimal JSON numbers here.
     */
    @SerializedName("cantidad")
    public double cantidad;
    /**
     * Held separately from cantidad; nothing in this class checks that it stays within cantidad or
     * above zero.
     */
    @SerializedName("cantidadcancelado")
    public double cantidadcancelado;
    @SerializedName("motivocancelado")
    public String motivocancelado;
    @SerializedName("usuariocancelar")
    public String usuariocancelar;
    /**
     * Primitive int: if the JSON lacks this key, Gson leaves the field at 0 instead of null, so a
     * missing value cannot be told apart from an explicit 0.
     */
    @SerializedName("procesado")
    public int procesado;
    /**
     * Same missing-key rule as procesado: an absent key reads back as 0.
     */
    @SerializedName("movimiento")
    public int movimiento;

    /**
     * Price and discount are doubles, so sums built from them carry binary floating-point
     * rounding.
     */
    @SerializedName("precio")
    public double precio;
    @SerializedName("descuento")
    public double descuento;
    /**
     * The discount type is kept both as text here and as a separate string id below, with no link
     * between them enforced.
     */
    @SerializedName("tipodescuento")
    public String tipodescuento;
    @SerializedName("idtipodescuento")
    public String idtipodescuento;
    @SerializedName("comentariodescuento")
    public String comentariodescuento;
    @SerializedName("usuariodescuento")
    public String usuariodescuento;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getSaledetailid() {
        return saledetailid;
    }

    public void setSaledetailid(String saledetailid) {
        this.saledetailid = saledetailid;
    }

    public String getClavemesa() {
        return clavemesa;
    }

    public void setClavemesa(String clavemesa) {
        this.clavemesa = clavemesa;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public double getCantidadcancelado() {
        return cantidadcancelado;
    }

    public void setCantidadcancelado(double cantidadcancelado) {
        this.cantidadcancelado = cantidadcancelado;
    }

    public String getMotivocancelado() {
        return motivocancelado;
    }

    public void setMotivocancelado(String motivocancelado) {
        this.motivocancelado = motivocancelado;
    }

    public String getUsuariocancelar() {
        return usuariocancelar;
    }

    public void setUsuariocancelar(String usuariocancelar) {
        this.usuariocancelar = usuariocancelar;
    }

    public int getProcesado() {
        return procesado;
    }

    public void setProcesado(int procesado) {
        this.procesado = procesado;
    }

    public int getMovimiento() {
        return movimiento;
    }

    public void setMovimiento(int movimiento) {
        this.movimiento = movimiento;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public String getTipodescuento() {
        return tipodescuento;
    }

    public void setTipodescuento(String tipodescuento) {
        this.tipodescuento = tipodescuento;
    }

    public String getIdtipodescuento() {
        return idtipodescuento;
    }

    public void setIdtipodescuento(String idtipodescuento) {
        this.idtipodescuento = idtipodescuento;
    }

    public String getComentariodescuento() {
        return comentariodescuento;
    }

    public void setComentariodescuento(String comentariodescuento) {
        this.comentariodescuento = comentariodescuento;
    }

    public String getUsuariodescuento() {
        return usuariodescuento;
    }

    public void setUsuariodescuento(String usuariodescuento) {
        this.usuariodescuento = usuariodescuento;
    }
}
