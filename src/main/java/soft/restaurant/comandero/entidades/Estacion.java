/*
 * Holds one station record, read from JSON through Gson's serialized names and stored in SQLite
 * through ConsultaBD. The static methods read the station rows and rewrite them so that only the
 * station whose id matches carries activo = true. getEstacionActiva then finds that row again by
 * its flag. getAreaEstacion resolves the station's locked area with a second query.
 * getEstacionContentValues writes the fields back under column names equal to the JSON keys.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import soft.restaurant.comandero.sqlite.ConsultaBD;

public class Estacion {
    @SerializedName("Idestacion")
    public String idEstacion;
    @SerializedName("bloqueararearestaurant")
    public boolean bloquearAreaRestaurant;
    @SerializedName("idarearestaurant")
    public String idAreaRestaurant;
    @Expose(deserialize = false, serialize = false)
    public boolean activo;
    @SerializedName("copiasticketmovil")
    public int copiasticketmovil;
    @SerializedName("copiasnotadeconsumo")
    public int copiasnotadeconsumo;
    //region Get
    public String getIdEstacion() {
        return idEstacion;
    }

    public boolean isActivo() {
        return activo;
    }
    //endregion

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public Estacion(String idEstacion, boolean bloquearAreaRestaurant, String idAreaRestaurant, boolean activo, int copiasticketmovil, int copiasnotadeconsumo) {
        this.idEstacion = idEstacion;
        this.bloquearAreaRestaurant = bloquearAreaRestaurant;
        this.idAreaRestaurant = idAreaRestaurant;
        this.activo = activo;
        this.copiasticketmovil = copiasticketmovil;
        this.copiasnotadeconsumo = copiasnotadeconsumo;
    }

    public void setIdEstacion(String idEstacion) {
        this.idEstacion = idEstacion;
    }

    /**
     * Regresa el area de la estacion actual si exite
     */
    public Areas getAreaEstacion(Context Ctx) {
        // The area is looked up only when locking is on and the id is non-empty. For example,
        // bloquearAreaRestaurant = false with idAreaRestaurant = "3" still returns null.
        if (bloquearAreaRestaurant && idAreaRestaurant != null && !idAreaRestaurant.equals("")) {
            List<Areas> areas = ConsultaBD.selectAreas(Ctx, new String[]{"Idarearestaurant=?"}, new String[]{idAreaRestaurant}, null);
            if (areas != null && areas.size() > 0) {
                // When several area rows match, the first one returned by the query wins.
                return areas.get(0);
            }
        }
        return null;


    }

    /**
     * Regresa la estacion activa actual de la terminal
     */
    public static Estacion getEstacionActiva(Context Ctx) {
        // The flag is matched against "1" because the Boolean put by getEstacionContentValues is
        // stored by SQLite as 1 or 0. Returns the first active row, or null when none is active.
        List<Estacion> estaciones = ConsultaBD.selectEstacion(Ctx, new String[]{"activo=?"}, new String[]{"1"}, null);
        if (estaciones != null && estaciones.size() > 0) {
            return estaciones.get(0);
        }
        return null;
    }

    /**
     * Actualiza la estacion activa
     */
    public static boolean guardaEstacionActiva(Context Ctx, String idestacion) {
        // Loads every station with no filter, because each row's flag must be rewritten and not
        // only the new active one. The method returns true even when this list is null.
        List<Estacion> estaciones = ConsultaBD.selectEstacion(Ctx, null, null, null);
        if (estaciones != null) {
            for (Estacion e : estaciones
                    ) {
                // Only rows whose id equals idestacion become active. If none match, all stations
                // end up inactive, and a row with a null id throws a NullPointerException here.
                e.setActivo(e.getIdEstacion().equals(idestacion));
                // Each row is updated separately and keyed by its own id.
                ConsultaBD.updateSQLite(Ctx, "Estaciones", e, new String[]{"Idestacion=?"}, new String[]{e.getIdEstacion()});
            }
            return true;
        }

        return true;
    }

    public int getCopiasticketmovil() {
        return copiasticketmovil;
    }

    public void setCopiasticketmovil(int copiasticketmovil) {
        this.copiasticketmovil = copiasticketmovil;
    }

    public String getIdAreaRestaurant() {
        return idAreaRestaurant;
    }

    public void setIdAreaRestaurant(String idAreaRestaurant) {
        this.idAreaRestaurant = idAreaRestaurant;
    }

    public boolean getBloquearAreaRestaurant() {
        return bloquearAreaRestaurant;
    }

    public void setBloquearAreaRestaurant(boolean bloquearAreaRestaurant) {
        this.bloquearAreaRestaurant = bloquearAreaRestaurant;
    }

    public int getCopiasnotadeconsumo() {
        return copiasnotadeconsumo;
    }

    public void setCopiasnotadeconsumo(int copiasnotadeconsumo) {
        this.copiasnotadeconsumo = copiasnotadeconsumo;
    }

    public ContentValues getEstacionContentValues() {
        ContentValues values = new ContentValues();
        values.put("Idestacion", this.idEstacion);
        values.put("bloqueararearestaurant", this.bloquearAreaRestaurant);
        values.put("idarearestaurant", this.idAreaRestaurant);
        values.put("activo", this.activo);
        values.put("copiasticketmovil", this.copiasticketmovil);
        values.put("copiasnotadeconsumo", this.copiasnotadeconsumo);
        return values;
    }

    /**
     * Leaves every field at its Java default: null ids, false flags and zero copies.
     */
    public Estacion() {
    }
}
