/*
 * Holds one table's state: ids, occupancy status, sent flag, diners and waiter, partly filled by
 * Gson. It also has screen-side fields (split flag, area description, account id, selection and
 * total). getMesasContentValues writes only the six persisted fields. Note that status is read
 * from JSON as "status_ocupacion" but stored under "estatus_ocupacion". The static ordenaMesas
 * comparator sorts tables by account id.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Locale;

public class Mesas {
    @SerializedName("idmesa")
    public String idmesa;
    @SerializedName("idarearestaurant")
    public String idarearestaurant;
    /**
     * The JSON key is "status_ocupacion", but getMesasContentValues writes "estatus_ocupacion", so
     * the two names are not interchangeable.
     */
    @SerializedName("status_ocupacion")
    public int estatus;
    @SerializedName("enviado")
    public int enviado;
    public boolean dividida;
    @SerializedName("personas")
    public int personas;
    public String descripcionarea;
    public String idcuenta;
    @SerializedName("idmesero")
    public String idmesero;
    public boolean seleccionada;
    public double total;

    /**
     * Compares idcuenta after converting it to upper case with Locale.US, so "a1" and "A1" sort
     * together and "a1" comes before "B1". Every table being sorted must have a non-null idcuenta,
     * because toUpperCase is called on it.
     */
    public static Comparator<Mesas> ordenaMesas = new Comparator<Mesas>() {
        @Override
        public int compare(Mesas mesas, Mesas t1) {
            String idcuentaA = mesas.getIdcuenta().toUpperCase(Locale.US);
            String idcuentaB = t1.getIdcuenta().toUpperCase(Locale.US);

            return idcuentaA.compareTo(idcuentaB);
        }
    };

    public Mesas(){

    }

    /**
     * dividida, descripcionarea, idcuenta, seleccionada and total keep their defaults (false,
     * null, 0.0) until they are set.
     */
    public Mesas(String idmesa, String idarearestaurant,  String idmesero, int enviado, int estatus, int personas){
        this.idmesa = idmesa;
        this.idarearestaurant= idarearestaurant;
        this.idmesero = idmesero;
        this.enviado = enviado;
        this.estatus = estatus;
        this.personas = personas;
    }

    public boolean isDividida() {
        return dividida;
    }

    public void setDividida(boolean dividida) {
        this.dividida = dividida;
    }

    public String getIdcuenta() {
        return idcuenta;
    }

    public double getTotal() {
        return total;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getPersonas() {
        return personas;
    }

    public void setPersonas(int personas) {
        this.personas = personas;
    }

    public String getIdmesero() {
        return idmesero;
    }

    public void setIdmesero(String idmesero) {
        this.idmesero = idmesero;
    }

    public void setIdmesa(String idmesa) {
        this.idmesa = idmesa;
    }

    public void setIdarearestaurant(String idarearestaurant) {
        this.idarearestaurant = idarearestaurant;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public String getIdmesa() {
        return idmesa;
    }

    public String getIdarearestaurant() {
        return idarearestaurant;
    }

    public int getEstatus() {
        return estatus;
    }

    public boolean isSeleccionada() {
        return seleccionada;
    }

    public void setSeleccionada(boolean seleccionada) {
        this.seleccionada = seleccionada;
    }

    public String getDescripcionarea() {
        return descripcionarea;
    }

    public void setDescripcionarea(String descripcionarea) {
        this.descripcionarea = descripcionarea;
    }

    /**
     * Only idmesa, idarearestaurant, estatus, enviado, idmesero and personas are written; the
     * screen-side fields are not persisted.
     */
    public ContentValues getMesasContentValues(){
        ContentValues mesasContentValues = new ContentValues();

        mesasContentValues.put("idmesa", idmesa);
        mesasContentValues.put("idarearestaurant", idarearestaurant);
        mesasContentValues.put("estatus_ocupacion", estatus);
        mesasContentValues.put("enviado", enviado);
        mesasContentValues.put("idmesero", idmesero);
        mesasContentValues.put("personas", personas);

        return mesasContentValues;
    }
}
