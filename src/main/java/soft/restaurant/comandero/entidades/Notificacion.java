/*
 * Holds one notification record parsed by Gson from JSON keys that match its fields, plus the
 * vermas flag. Identity rests on id_notificacion alone: equals and hashCode both use it. Two
 * instances with the same id therefore collapse in sets and match in list lookups, whatever their
 * message, status or read fields hold. getNotificacionContentValues turns the record into a
 * ContentValues row, converting "&n" markers in mensaje to line breaks and writing confirmado as
 * false.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Notificacion {

    @SerializedName("id_notificacion") public int id_notificacion;
    @SerializedName("estatus_notificacion") public boolean estatus_notificacion;
    @SerializedName("foliocuenta") public int foliocuenta;
    @SerializedName("idcuenta") public String idcuenta;
    @SerializedName("idmesero") public String idmesero;
    @SerializedName("mensaje") public String mensaje;
    @SerializedName("hora") public String hora;
    @SerializedName("tipo_notificacion") public int tipo_notificacion;
    @SerializedName("hora_leido") public String hora_leido;
    @SerializedName("sistema_leido") public int sistema_leido;
    @SerializedName("confirmado") public boolean confirmado;

    public boolean vermas = false; //No es ocupado en base de datos


    /**
     * The type arrives as tipo_notificaion and is stored in tipo_notificacion. Every other
     * argument maps to the field of the same name, and vermas is set to false.
     */
    public Notificacion(int id_notificacion, boolean estatus_notificacion, int foliocuenta,
                        String idcuenta, String idmesero, String mensaje, String hora,
                        int tipo_notificaion, String hora_leido, int sistema_leido, boolean confirmado) {

        this.id_notificacion = id_notificacion;

        this.estatus_notificacion = estatus_notificacion;

        this.foliocuenta = foliocuenta;

        this.idcuenta = idcuenta;

        this.idmesero = idmesero;

        this.mensaje = mensaje;

        this.hora = hora;

        this.tipo_notificacion = tipo_notificaion;

        this.hora_leido = hora_leido;

        this.sistema_leido = sistema_leido;

        this.confirmado = confirmado;

        this.vermas = false;

    }

    /**
     * Gives Gson a no-argument constructor. vermas still starts false from its declaration, and
     * every other field starts at its Java default.
     */
    public Notificacion() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any other Notificacion with the same id_notificacion counts as equal. A null argument or
        // a non-Notificacion argument falls through to false.
        if (o instanceof  Notificacion){
            Notificacion other = (Notificacion) o;
            if (id_notificacion == other.getId_notificacion()) return true;

        }
        return false;
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals because both depend only on id_notificacion. Changing
        // the id of an object already held in a HashSet, or used as a HashMap key, leaves it in
        // the wrong bucket.
        return id_notificacion;
    }

    public int getFoliocuenta() {
        return foliocuenta;
    }

    public String getHora() {
        return hora;
    }

    public String getHora_leido() {
        return hora_leido;
    }

    public int getId_notificacion() {
        return id_notificacion;
    }

    public String getIdcuenta() {
        return idcuenta;
    }

    public String getIdmesero() {
        return idmesero;
    }

    public String getMensaje() {
        return mensaje;
    }

    /**
     * Reads through the getters, so the row reflects the current field values. mensaje must be
     * non-null, because replace is called on it; a null message throws NullPointerException before
     * the row is returned.
     */
    public ContentValues getNotificacionContentValues(){
        ContentValues values = new ContentValues();

        values.put("id_notificacion",this.getId_notificacion());

        values.put("estatus_notificacion",this.isEstatus_notificacion());

        values.put("foliocuenta",this.getFoliocuenta());

        values.put("idcuenta",this.getIdcuenta());

        values.put("idmesero",this.getIdmesero());

        // Each literal two-character sequence "&n" becomes a newline. For example, "line1&nline2"
        // is stored as two lines.
        values.put("mensaje",this.getMensaje().replace("&n","\n"));

        values.put("hora",this.getHora());

        values.put("tipo_notificacion",this.getTipo_notificacion());

        values.put("hora_leido",this.getHora_leido());

        values.put("sistema_leido",this.getSistema_leido());
        // The field confirmado is not read here. Every row built by this method carries false,
        // whatever isConfirmado returns.
        values.put("confirmado", false);

        return values;
    }

    public int getSistema_leido() {
        return sistema_leido;
    }

    public int getTipo_notificacion() {
        return tipo_notificacion;
    }

    public boolean isConfirmado() {
        return confirmado;
    }

    public boolean isEstatus_notificacion() {
        return estatus_notificacion;
    }

    public boolean isVermas() {
        return vermas;
    }

    public void setConfirmado(boolean confirmado) {
        this.confirmado = confirmado;
    }

    public void setEstatus_notificacion(boolean estatus_notificacion) {
        this.estatus_notificacion = estatus_notificacion;
    }

    public void setFoliocuenta(int foliocuenta) {
        this.foliocuenta = foliocuenta;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setHora_leido(String hora_leido) {
        this.hora_leido = hora_leido;
    }

    public void setId_notificacion(int id_notificacion) {
        this.id_notificacion = id_notificacion;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setIdmesero(String idmesero) {
        this.idmesero = idmesero;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setSistema_leido(int sistema_leido) {
        this.sistema_leido = sistema_leido;
    }

    public void setTipo_notificacion(int tipo_notificacion) {
        this.tipo_notificacion = tipo_notificacion;
    }

    public void setVermas(boolean vermas) {
        this.vermas = vermas;
    }
}
