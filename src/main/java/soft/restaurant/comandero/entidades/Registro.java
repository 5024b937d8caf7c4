/*
 * Holds a device registration record that Gson fills from JSON under the @SerializedName keys and
 * that getRegistroContentValues writes back out under the same keys. Its accessors store and
 * return fields without checks.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Registro {


    @SerializedName("numerocontrol")
    public String numeroControl;
    @SerializedName("nombre")
    public String nombre;
    @SerializedName("contraseniacontrol")
    public String  contraseniaControl;
    @SerializedName("fecharev")
    public String fechaRev;
    @SerializedName("foliodispositivo")
    public int folioDispositivo;


    /**
     * Assigns each argument as given, with no null or range checks.
     */
    public Registro(String numeroControl, String nombre, String contraseniaControl, String fechaRev, int folioDispositivo) {
        this.numeroControl = numeroControl;
        this.nombre = nombre;
        this.contraseniaControl = contraseniaControl;
        this.fechaRev = fechaRev;
        this.folioDispositivo = folioDispositivo;
    }

    public String getContraseniaControl() {
        return contraseniaControl;
    }

    public String getFechaRev() {
        return fechaRev;
    }

    public int getFolioDispositivo() {
        return folioDispositivo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNumeroControl() {
        return numeroControl;
    }

    public void setContraseniaControl(String contraseniaControl) {
        this.contraseniaControl = contraseniaControl;
    }

    public void setFechaRev(String fechaRev) {
        this.fechaRev = fechaRev;
    }

    public void setFolioDispositivo(int folioDispositivo) {
        this.folioDispositivo = folioDispositivo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNumeroControl(String numeroControl) {
        this.numeroControl = numeroControl;
    }


    public ContentValues getRegistroContentValues(){

        ContentValues valores=new ContentValues();

        valores.put("numerocontrol",numeroControl);
        valores.put("nombre",nombre);
        valores.put("contraseniacontrol",contraseniaControl);
        valores.put("fecharev",fechaRev);
        valores.put("foliodispositivo",folioDispositivo);

        return valores;

    }


    /**
     * Leaves the strings null and folioDispositivo at 0 until Gson or the setters fill them.
     */
    public Registro() {}

}
