/*
 * Restaurant area record that Gson can fill from JSON and that turns itself into ContentValues for
 * a SQLite insert or update. The ContentValues keys repeat the field names exactly, so they must
 * match the table's column names.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Areas {
    @SerializedName("Idarearestaurant")
    public String Idarearestaurant;
    @SerializedName("descripcion")
    public String descripcion;
    @SerializedName("FKPriceList")
    public String FKPriceList;

    /**
     * Null fields are still put, so the row receives SQL NULL in those columns instead of leaving
     * them out.
     */
    public ContentValues getAreasContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("Idarearestaurant",Idarearestaurant);
        contentValues.put("descripcion",descripcion);
        contentValues.put("FKPriceList",FKPriceList);
        return contentValues;
    }

    /**
     * No-argument constructor, so the object can be built empty and filled field by field.
     */
    public Areas(){ }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFKPriceList() {
        return FKPriceList;
    }

    public String getIdarearestaurant() {
        return Idarearestaurant;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFKPriceList(String FKPriceList) {
        this.FKPriceList = FKPriceList;
    }

    public void setIdarearestaurant(String idarearestaurant) {
        Idarearestaurant = idarearestaurant;
    }

    public Areas(String idarearestaurant, String descripcion, String FKPriceList) {
        Idarearestaurant = idarearestaurant;
        this.descripcion = descripcion;
        this.FKPriceList = FKPriceList;
    }
}
