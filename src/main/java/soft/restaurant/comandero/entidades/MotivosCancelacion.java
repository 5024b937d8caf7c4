/*
 * Holds a single description string that Gson fills from the "descripcion" key and that
 * getMotivosCancelacionContentValues copies into ContentValues under that same key.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class MotivosCancelacion {

    @SerializedName("descripcion")public String descripcion;

    public MotivosCancelacion() {
    }

    public ContentValues getMotivosCancelacionContentValues(){
        ContentValues values = new ContentValues();
        values.put("descripcion",this.descripcion);
        return values;
    }

    public MotivosCancelacion(String descripcion) {
        this.descripcion = descripcion;
    }
}
