/*
 * Holds one shift record for a user. Gson maps JSON keys onto the fields through @SerializedName,
 * and the full constructor builds a record from every value. getturnoxusuario turns the record
 * into a ContentValues row whose keys equal the field names. The amounts efectivo, tarjeta, vales,
 * credito and fondo are doubles. The flags procesadoweb, enviadocentral, offline, enviadoaf,
 * corte_enviado and eliminartemporalesencierre are booleans. Getters and setters read and assign
 * the public fields directly, with no checks.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class TurnoXusuario {
    /**
     * A key absent from the JSON leaves its field at the Java default when Gson builds the object:
     * 0 for numbers, false for flags and null for strings.
     */
    @SerializedName("idturnointerno ")
    public int idturnointerno;
    @SerializedName("idturno")
    public int idturno;
    /**
     * apertura and cierre are kept as Strings; no date parsing or checking happens in this class.
     */
    @SerializedName("apertura")
    public String apertura;
    @SerializedName("cierre")
    public String cierre;
    @SerializedName("idestacion")
    public String idestacion;
    @SerializedName("cajero")
    public String cajero;
    @SerializedName("efectivo ")
    public double efectivo;
    @SerializedName("tarjeta")
    public double tarjeta;
    @SerializedName("vales")
    public double vales;
    @SerializedName("credito")
    public double credito;
    @SerializedName("procesadoweb")
    public boolean procesadoweb;
    @SerializedName("idempresa ")
    public String idempresa;
    @SerializedName("enviadocentral")
    public boolean enviadocentral;
    @SerializedName("fechaenviado ")
    public String fechaenviado;
    @SerializedName("usuarioenvio ")
    public String usuarioenvio;
    @SerializedName("offline ")
    public boolean offline;
    @SerializedName("enviadoaf ")
    public boolean enviadoaf;
    @SerializedName("corte_enviado")
    public boolean corte_enviado;
    @SerializedName("eliminartemporalesencierre ")
    public boolean eliminartemporalesencierre;
    @SerializedName("idmesero ")
    public String idmesero;
    @SerializedName("descripcion ")
    public String descripcion;
    /**
     * fondo is declared last but is the third constructor parameter.
     */
    @SerializedName("fondo")
    public double fondo;





    /**
     * The parameters follow the order idturnointerno, idturno, fondo, then the remaining fields in
     * declaration order. Because fondo sits third here although declared last, positional callers
     * must pass it in that slot. There is no no-argument constructor, so every instance created
     * with new needs all 22 values.
     */
    public TurnoXusuario(int idturnointerno, int idturno , double fondo, String apertura, String cierre, String idestacion, String cajero, double efectivo, double tarjeta, double vales, double credito, boolean procesadoweb, String idempresa, boolean enviadocentral, String fechaenviado, String usuarioenvio, boolean offline, boolean enviadoaf, boolean corte_enviado, boolean eliminartemporalesencierre, String idmesero, String descripcion) {
        this.idturnointerno = idturnointerno;
        this.idturno = idturno;
        this.fondo = fondo;
        this.apertura = apertura;
        this.cierre = cierre;
        this.idestacion = idestacion;
        this.cajero = cajero;
        this.efectivo = efectivo;
        this.tarjeta = tarjeta;
        this.vales = vales;
        this.credito = credito;
        this.procesadoweb = procesadoweb;
        this.idempresa = idempresa;
        this.enviadocentral = enviadocentral;
        this.fechaenviado = fechaenviado;
        this.usuarioenvio = usuarioenvio;
        this.offline = offline;
        this.enviadoaf = enviadoaf;
        this.corte_enviado = corte_enviado;
        this.eliminartemporalesencierre = eliminartemporalesencierre;
        this.idmesero = idmesero;
        this.descripcion = descripcion;

    }

    public String getApertura() {
        return apertura;
    }

    public String getCajero() {
        return cajero;
    }

    public String getCierre() {
        return cierre;
    }

    public double getCredito() {
        return credito;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getEfectivo() {
        return efectivo;
    }

    public String getFechaenviado() {
        return fechaenviado;
    }

    /**
     * The only accessor pair added outside the alphabetical run; it reads and writes fondo like
     * the others.
     */
    public double getFondo(){
        return fondo;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public String getIdestacion() {
        return idestacion;
    }

    public String getIdmesero() {
        return idmesero;
    }

    public int getIdturno() {
        return idturno;
    }

    public int getIdturnointerno() {
        return idturnointerno;
    }

    public double getTarjeta() {
        return tarjeta;
    }

    public String getUsuarioenvio() {
        return usuarioenvio;
    }

    public double getVales() {
        return vales;
    }
    /**
     * Puts 21 of the 22 fields under keys equal to their names; fondo is not among them, so a row
     * built here carries no fondo value. Ints, doubles, Strings and booleans go in through
     * ContentValues' typed put overloads, and null Strings are stored as null.
     */
    public ContentValues getturnoxusuario(){
        ContentValues cv = new ContentValues();
        cv.put("idturnointerno",idturnointerno);
        cv.put("idturno",idturno);
        cv.put("apertura",apertura);
        cv.put("cierre",cierre);
        cv.put("idestacion",idestacion);
        cv.put("cajero",cajero);
        cv.put("efectivo",efectivo);
        cv.put("tarjeta",tarjeta);
        cv.put("vales",vales);
        cv.put("credito",credito);
        cv.put("procesadoweb",procesadoweb);
        cv.put("idempresa",idempresa);
        cv.put("enviadocentral",enviadocentral);
        cv.put("fechaenviado",fechaenviado);
        cv.put("usuarioenvio",usuarioenvio);
        cv.put("offline",offline);
        cv.put("enviadoaf",enviadoaf);
        cv.put("corte_enviado",corte_enviado);
        cv.put("eliminartemporalesencierre",eliminartemporalesencierre);
        cv.put("idmesero",idmesero);
        cv.put("descripcion",descripcion);
        return cv;

    }



    /**
     * The boolean fields are read through isX methods, while the numeric and String fields use
     * getX.
     */
    public boolean isCorte_enviado() {
        return corte_enviado;
    }

    public boolean isEliminartemporalesencierre() {
        return eliminartemporalesencierre;
    }

    public boolean isEnviadoaf() {
        return enviadoaf;
    }

    public boolean isEnviadocentral() {
        return enviadocentral;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isProcesadoweb() {
        return procesadoweb;
    }

    public void setApertura(String apertura) {
        this.apertura = apertura;
    }

    public void setCajero(String cajero) {
        this.cajero = cajero;
    }

    public void setCierre(String cierre) {
        this.cierre = cierre;
    }

    public void setCorte_enviado(boolean corte_enviado) {
        this.corte_enviado = corte_enviado;
    }

    public void setCredito(double credito) {
        this.credito = credito;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEfectivo(double efectivo) {
        this.efectivo = efectivo;
    }

    public void setEliminartemporalesencierre(boolean eliminartemporalesencierre) {
        this.eliminartemporalesencierre = eliminartemporalesencierre;
    }

    public void setEnviadoaf(boolean enviadoaf) {
        this.enviadoaf = enviadoaf;
    }

    public void setEnviadocentral(boolean enviadocentral) {
        this.enviadocentral = enviadocentral;
    }

    public void setFechaenviado(String fechaenviado) {
        this.fechaenviado = fechaenviado;
    }

    /**
     * Same effect as assigning the public fondo field directly.
     */
    public void setFondo(double fondo){
        this. fondo = fondo;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public void setIdestacion(String idestacion) {
        this.idestacion = idestacion;
    }

    public void setIdmesero(String idmesero) {
        this.idmesero = idmesero;
    }

    public void setIdturno(int idturno) {
        this.idturno = idturno;
    }

    public void setIdturnointerno(int idturnointerno) {
        this.idturnointerno = idturnointerno;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setProcesadoweb(boolean procesadoweb) {
        this.procesadoweb = procesadoweb;
    }

    public void setTarjeta(double tarjeta) {
        this.tarjeta = tarjeta;
    }

    public void setUsuarioenvio(String usuarioenvio) {
        this.usuarioenvio = usuarioenvio;
    }

    public void setVales(double vales) {
        this.vales = vales;
    }
}
