/*
 * Describes one payment form: its id, description, three double-typed values, several boolean
 * options and a service code. Gson fills these from matching JSON keys, or the ten-argument
 * constructor sets them, and getFormasPagoContentValues copies them into a ContentValues row. Two
 * fields stay out of that row. seleccionado is marked with @Expose to be skipped by Gson, and
 * importe is an amount that starts at zero and is changed through setImporte.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagos {

    @SerializedName("idformadepago")public String idformadepago;
    @SerializedName("descripcion")public String descripcion;
    /**
     * tipo and subtipo are declared double, so a JSON value of 2 arrives as 2.0 and is stored in
     * ContentValues as a Double.
     */
    @SerializedName("tipo")public double tipo;
    @SerializedName("tipocambio")public double tipocambio;
    @SerializedName("subtipo")public double subtipo;
    @SerializedName("aceptapropina")public boolean aceptapropina;
    @SerializedName("solicitareferencia")public boolean solicitareferencia;
    @SerializedName("leerbrazalete")public boolean leerbrazalete;
    @SerializedName("cargohabitacion_eg")public boolean cargohabitacion_eg;
    @SerializedName("servicecode")public String servicecode;

    @Expose (serialize = false, deserialize = false) public boolean seleccionado;

    /**
     * This field has no annotation, so a default Gson includes it under the key "importe".
     * getFormasPagoContentValues leaves it out.
     */
    public double importe;
    public Pagos() {
        // Starts an empty or Gson-built payment at zero. The ten-argument constructor does not
        // touch importe, so it also stays at 0 there.
        this.importe = 0;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Builds a new ContentValues on each call with the ten JSON-backed fields. The four booleans
     * go in as Boolean and the three double fields as Double, while importe and seleccionado are
     * not written.
     */
    public ContentValues getFormasPagoContentValues(){
        ContentValues values = new ContentValues();
        values.put("idformadepago",this.idformadepago);
        values.put("descripcion",this.descripcion);
        values.put("tipo",this.tipo);
        values.put("tipocambio",this.tipocambio);
        values.put("subtipo",this.subtipo);
        values.put("aceptapropina",this.aceptapropina);
        values.put("solicitareferencia",this.solicitareferencia);
        values.put("leerbrazalete",this.leerbrazalete);
        values.put("cargohabitacion_eg",this.cargohabitacion_eg);
        values.put("servicecode", this.servicecode);
        return values;
    }

    public String getIdformadepago() {
        return idformadepago;
    }

    public double getImporte() {
        return importe;
    }

    public String getServicecode() {
        return servicecode;
    }

    public double getTipo() {
        return tipo;
    }

    public double getTipocambio() {
        return tipocambio;
    }

    public boolean isAceptapropina() {
        return aceptapropina;
    }

    public boolean isCargohabitacion_eg() {
        return cargohabitacion_eg;
    }

    public boolean isLeerbrazalete() {
        return leerbrazalete;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public boolean isSolicitareferencia() {
        return solicitareferencia;
    }

    public void setAceptapropina(boolean aceptapropina) {
        this.aceptapropina = aceptapropina;
    }

    public void setCargohabitacion_eg(boolean cargohabitacion_eg) {
        this.cargohabitacion_eg = cargohabitacion_eg;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdformadepago(String idformadepago) {
        this.idformadepago = idformadepago;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setLeerbrazalete(boolean leerbrazalete) {
        this.leerbrazalete = leerbrazalete;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public void setSolicitareferencia(boolean solicitareferencia) {
        this.solicitareferencia = solicitareferencia;
    }

    public void setSubtipo(double subtipo) {
        this.subtipo = subtipo;
    }

    public void setTipo(double tipo) {
        this.tipo = tipo;
    }

    public void setTipocambio(double tipocambio) {
        this.tipocambio = tipocambio;
    }

    /**
     * The parameter cargohabitacion fills cargohabitacion_eg. solicitareferencia goes through its
     * setter, which does the same plain assignment. seleccionado stays false and importe stays 0.
     */
    public Pagos(String idformadepago, String descripcion, double tipo, double tipocambio,
                 double subtipo, boolean aceptapropina, boolean solicitareferencia,
                 boolean leerbrazalete, boolean cargohabitacion, String servicecode) {
        this.idformadepago = idformadepago;
        this.descripcion = descripcion;
        this.tipo = tipo;
        this.tipocambio = tipocambio;
        this.subtipo = subtipo;
        this.aceptapropina = aceptapropina;
        this.setSolicitareferencia(solicitareferencia);
        this.leerbrazalete = leerbrazalete;
        this.cargohabitacion_eg = cargohabitacion;
        this.servicecode = servicecode;
    }
}
