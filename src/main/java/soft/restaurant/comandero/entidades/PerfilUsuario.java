/*
 * Holds one user profile's permission settings as a plain data object, filled either by Gson from
 * JSON (keys given by the @SerializedName annotations) or by the full constructor, and turned into
 * an Android ContentValues row by getPerfilUsuarioContentValues. Most settings are boolean on/off
 * flags; the one numeric setting is the maximum discount, a double. All fields are public, so
 * callers may read or write them directly as well as through the getters and setters. The getters
 * and setters only read or assign fields; the class does no checking.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class PerfilUsuario {
    /**
     * Profile identifier, kept as a String; it is written to ContentValues under the same key that
     * Gson reads it from.
     */
    @SerializedName("idusuariosperfiles")
    public String idusuariosperfiles;

    @SerializedName("descripcion")
    public String descripcion;

    /**
     * The JSON keys drop the "aplica" prefix that the field names carry, and
     * getPerfilUsuarioContentValues uses those JSON keys, not the field names, as column names.
     */
    @SerializedName("cancelaproductos")
    public boolean aplicacancelaproductos;
    @SerializedName("cancelaciones")
    public boolean aplicacancelaciones;


    @SerializedName("reabrir")
    public boolean aplicareabrir;
    @SerializedName("descuentos")
    public boolean aplicadescuentos;
    @SerializedName("incluirpropina")
    public boolean aplicaincluirpropina;
    @SerializedName("reimprimir")
    public boolean aplicareimprimir;
    /**
     * Read from the JSON key "descuentomaximo" but written to ContentValues as "descmaxpermitido".
     * It is the only field whose two keys differ, so code that reads this setting back by column
     * name needs "descmaxpermitido".
     */
    @SerializedName("descuentomaximo")
    public double descuentomax;

    @SerializedName("cambiodemesa")
    public boolean cambiodemesa;
    @SerializedName("juntarmesas")
    public boolean juntarmesas;

    @SerializedName("seguridaddividircuentas")
    public boolean seguridaddividircuentas;
    @SerializedName("autorizaciongruposcaptura")
    public boolean autorizaciongruposcaptura;

    @SerializedName("autorizacioncambiarmesero")
    public boolean autorizacioncambiarmesero;
    @SerializedName("seguridadprecioabierto")
    public boolean seguridadprecioabierto;

    /**
     * Leaves every flag false, descuentomax at 0.0 and both strings null until Gson or the setters
     * fill them.
     */
    public PerfilUsuario()
    {

    }

    /**
     * The argument order does not follow the field order: _aplicacancelaciones is the last
     * argument even though its field is declared second. Positional calls must put the
     * product-cancel flag third and the cancellations flag last, or the two permissions get
     * swapped.
     */
    public PerfilUsuario(String _idusuariosperfiles, String _descripcion, boolean _aplicacancelaproductos, boolean _aplicareabrir, boolean _aplicadescuentos,
                         boolean _aplicaincluirpropina, boolean _aplicareimprimir, double _descuentomax, boolean _cambiodemesa, boolean _juntarmesas,
                         boolean _seguridaddividircuentas, boolean _autorizaciongruposcaptura, boolean _autorizacioncambiarmesero, boolean _seguridadprecioabierto
            , boolean _aplicacancelaciones)
    {
        idusuariosperfiles=_idusuariosperfiles;
        descripcion=_descripcion;
        aplicacancelaproductos=_aplicacancelaproductos;
        aplicacancelaciones=_aplicacancelaciones;
        aplicareabrir=_aplicareabrir;
        aplicadescuentos= _aplicadescuentos;
        aplicaincluirpropina=_aplicaincluirpropina;
        aplicareimprimir=_aplicareimprimir;
        descuentomax=_descuentomax;
        cambiodemesa=_cambiodemesa;
        juntarmesas=_juntarmesas;
        seguridaddividircuentas=_seguridaddividircuentas;
        autorizaciongruposcaptura=_autorizaciongruposcaptura;
        autorizacioncambiarmesero=_autorizacioncambiarmesero;
        seguridadprecioabierto=_seguridadprecioabierto;
    }

    /**
     * These getters use the field name without an "is" or "get" prefix; later flags use "is...".
     */
    public boolean Aplicacancelaproductos() {
        return aplicacancelaproductos;
    }

    public boolean Aplicadescuentos() {
        return aplicadescuentos;
    }

    public boolean Aplicaincluirpropina() {
        return aplicaincluirpropina;
    }

    public boolean Aplicareabrir() {
        return aplicareabrir;
    }

    public boolean Aplicareimprimir() {
        return aplicareimprimir;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getDescuentomax() {
        return descuentomax;
    }

    public String getIdusuariosperfiles() {
        return idusuariosperfiles;
    }

    /**
     * Each call builds a new ContentValues with 15 entries, one per field, with booleans stored as
     * Boolean and the discount as Double. Changes made to the object afterwards do not reach a
     * ContentValues that was already returned.
     */
    public ContentValues getPerfilUsuarioContentValues()
    {
        ContentValues perfilUsuario= new ContentValues();
        perfilUsuario.put("idusuariosperfiles",idusuariosperfiles);
        perfilUsuario.put("descripcion",descripcion);
        perfilUsuario.put("cancelaproductos",aplicacancelaproductos);
        perfilUsuario.put("cancelaciones",aplicacancelaciones);
        perfilUsuario.put("reabrir",aplicareabrir);
        perfilUsuario.put("descuentos",aplicadescuentos);
        perfilUsuario.put("incluirpropina",aplicaincluirpropina);
        perfilUsuario.put("reimprimir",aplicareimprimir);
        perfilUsuario.put("descmaxpermitido",descuentomax);
        perfilUsuario.put("cambiodemesa",cambiodemesa);
        perfilUsuario.put("juntarmesas",juntarmesas);
        perfilUsuario.put("seguridaddividircuentas",seguridaddividircuentas);
        perfilUsuario.put("autorizaciongruposcaptura",autorizaciongruposcaptura);
        perfilUsuario.put("autorizacioncambiarmesero",autorizacioncambiarmesero);
        perfilUsuario.put("seguridadprecioabierto",seguridadprecioabierto);
        return perfilUsuario;
    }

    public boolean isAplicacancelaciones() {
        return aplicacancelaciones;
    }

    public boolean isAutorizacioncambiarmesero() {
        return autorizacioncambiarmesero;
    }

    public boolean isAutorizaciongruposcaptura() {
        return autorizaciongruposcaptura;
    }

    public boolean isCambiodemesa() {
        return cambiodemesa;
    }

    public boolean isJuntarmesas() {
        return juntarmesas;
    }

    public boolean isSeguridaddividircuentas() {
        return seguridaddividircuentas;
    }

    public boolean isSeguridadprecioabierto() {
        return seguridadprecioabierto;
    }

    /**
     * The setters only assign the field. To persist a change, call getPerfilUsuarioContentValues
     * again after setting it.
     */
    public void setAplicacancelaciones(boolean aplicacancelaciones) {
        this.aplicacancelaciones = aplicacancelaciones;
    }

    public void setAplicacancelaproductos(boolean aplicacancelaproductos) {
        this.aplicacancelaproductos = aplicacancelaproductos;
    }

    public void setAplicadescuentos(boolean aplicadescuentos) {
        this.aplicadescuentos = aplicadescuentos;
    }

    public void setAplicaincluirpropina(boolean aplicaincluirpropina) {
        this.aplicaincluirpropina = aplicaincluirpropina;
    }

    public void setAplicareabrir(boolean aplicareabrir) {
        this.aplicareabrir = aplicareabrir;
    }

    public void setAplicareimprimir(boolean aplicareimprimir) {
        this.aplicareimprimir = aplicareimprimir;
    }

    public void setAutorizacioncambiarmesero(boolean autorizacioncambiarmesero) {
        this.autorizacioncambiarmesero = autorizacioncambiarmesero;
    }

    public void setAutorizaciongruposcaptura(boolean autorizaciongruposcaptura) {
        this.autorizaciongruposcaptura = autorizaciongruposcaptura;
    }

    public void setCambiodemesa(boolean cambiodemesa) {
        this.cambiodemesa = cambiodemesa;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDescuentomax(double descuentomax) {
        this.descuentomax = descuentomax;
    }

    public void setIdusuariosperfiles(String idusuariosperfiles) {
        this.idusuariosperfiles = idusuariosperfiles;
    }

    public void setJuntarmesas(boolean juntarmesas) {
        this.juntarmesas = juntarmesas;
    }

    public void setSeguridaddividircuentas(boolean seguridaddividircuentas) {
        this.seguridaddividircuentas = seguridaddividircuentas;
    }

    public void setSeguridadprecioabierto(boolean seguridadprecioabierto) {
        this.seguridadprecioabierto = seguridadprecioabierto;
    }

}
