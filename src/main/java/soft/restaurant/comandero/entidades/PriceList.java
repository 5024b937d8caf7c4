/*
 * Describes a price list linked to a restaurant area, filled by Gson from JSON or by the
 * constructor and exported as a ContentValues row by getPriceList. Its fields are all public
 * Strings except tipodeservicio, a double. The JSON keys and the ContentValues keys are the same
 * for every field, so a row built here uses the same column names the JSON uses.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class PriceList {
    @SerializedName("idarearestaurant")
    public String idarearestaurant;

    @SerializedName("descripcion")
    public String  descripcion;

    @SerializedName("tipodeservicio")
    public double tipodeservicio;

    @SerializedName("Name")
    public String Name;

    @SerializedName("SalesAreaPriceListId")
    public String SalesAreaPriceListId;

    @SerializedName("FKIdarearestaurant")
    public String FKIdarearestaurant;

    @SerializedName("FKPriceList")
    public String FKPriceList;



    /**
     * Arguments are assigned in the order they are listed; name and salesAreaPriceListId fill the
     * capitalised fields Name and SalesAreaPriceListId.
     */
    public PriceList(String idarearestaurant, String descripcion, double tipodeservicio, String name,String salesAreaPriceListId, String FKIdarearestaurant,String FKPriceList) {
        this.idarearestaurant = idarearestaurant;
        this.descripcion = descripcion;
        this.tipodeservicio = tipodeservicio;
        this.Name = name;
        this.SalesAreaPriceListId = salesAreaPriceListId;
        this.FKIdarearestaurant = FKIdarearestaurant;
        this.FKPriceList = FKPriceList;
    }


    public String getDescripcion() {
        return descripcion;
    }

    /**
     * The method name lacks the "d" that the field FKIdarearestaurant has, but it returns that
     * field; the matching setter at setFKIarearestaurant is spelled the same way.
     */
    public String getFKIarearestaurant() {
        return FKIdarearestaurant;
    }

    public String getFKPriceList() {
        return FKPriceList;
    }

    public String getIdarearestaurant() {
        return idarearestaurant;
    }

    public String getName() {
        return Name;
    }

    /**
     * Builds a new ContentValues with seven entries on each call, with tipodeservicio boxed as a
     * Double.
     */
    public ContentValues getPriceList(){
        ContentValues priceList = new ContentValues();
        priceList.put("idarearestaurant",idarearestaurant);
        priceList.put("descripcion",descripcion);
        priceList.put("tipodeservicio",tipodeservicio);
        priceList.put("Name",Name);
        priceList.put("SalesAreaPriceListId",SalesAreaPriceListId);
        priceList.put("FKIdarearestaurant",FKIdarearestaurant);
        priceList.put("FKPriceList",FKPriceList);
        return priceList;
    }

    public String getSalesAreaPriceListId() {
        return SalesAreaPriceListId;
    }

    public double getTipodeservicio() {
        return tipodeservicio;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFKIarearestaurant(String FKIarearestaurant) {
        this.FKIdarearestaurant = FKIarearestaurant;
    }

    public void setFKPriceList(String FKPriceList) {
        this.FKPriceList = FKPriceList;
    }

    public void setIdarearestaurant(String idarearestaurant) {
        this.idarearestaurant = idarearestaurant;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSalesAreaPriceListId(String salesAreaPriceListId) {
        SalesAreaPriceListId = salesAreaPriceListId;
    }

    public void setTipodeservicio(double tipodeservicio) {
        this.tipodeservicio = tipodeservicio;
    }

    /**
     * The no-argument form leaves every string null and tipodeservicio at 0.0.
     */
    public PriceList() {

    }
}
