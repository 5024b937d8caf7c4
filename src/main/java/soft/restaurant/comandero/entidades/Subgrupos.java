/*
 * Holds one subgroup record. Gson fills the three fields from the JSON keys Idsubgrupo,
 * Descripcion and idGrupo, and getSubgrupoContentValues turns the same values into a ContentValues
 * row for SQLite. The empty constructor leaves all fields null, while the three-argument one sets
 * them all.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Subgrupos {
    @SerializedName("Idsubgrupo")
    public String IdSubgrupo;
    @SerializedName("Descripcion")
    public String Descripcionsub;
    @SerializedName("idGrupo")
    public String idGrupo;

    public String getDescripcionsub() {
        return Descripcionsub;
    }

    public String getIdSubgrupo() {
        return IdSubgrupo;
    }

    /**
     * The column keys match the JSON names except for the group id, written as "idgrupo" here and
     * "idGrupo" in JSON. A null field is put as a null value.
     */
    public ContentValues getSubgrupoContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("Idsubgrupo",IdSubgrupo);
        cv.put("Descripcion",Descripcionsub);
        cv.put("idgrupo",idGrupo);
        return cv;
    }

    public void setDescripcionsub(String descripcionsub) {
        Descripcionsub = descripcionsub;
    }

    public void setIdSubgrupo(String idSubgrupo) {
        IdSubgrupo = idSubgrupo;
    }

    public Subgrupos(){

    }

    public Subgrupos(String idSubgrupo, String descripcionsub, String idGrupo){
        this.IdSubgrupo = idSubgrupo;
        this.Descripcionsub = descripcionsub;
        this.idGrupo = idGrupo;
    }

}
