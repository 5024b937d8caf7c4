/*
 * Represents one product's entry in one price list: the price (with a second newPrice value),
 * flags for open pricing and use, group data, three tax values, a composite flag and a
 * classification number. Gson fills it from JSON, or the constructor fills it, and
 * getProductPriceLists turns it into a ContentValues row. The ContentValues keys match the JSON
 * keys for every field but descripcion. All fields are public, and the getters and setters only
 * read or assign them without checks.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ProductPriceLists {
    @SerializedName("ProductPriceListsId")
    public String ProductPriceListsId;


    /**
     * Price and newPrice are stored side by side as separate doubles; nothing here derives one
     * from the other.
     */
    @SerializedName("Price")
    public double Price;

    @SerializedName("isOpenPrice")
    public boolean isOpenPrice;
    @SerializedName("isUse")
    public boolean isUse;

    @SerializedName("idproducto")
    public String idproducto;
    @SerializedName("FKPriceList")
    public String  FKPriceList;
    /**
     * The JSON key is the accented "descripción" (written as a Unicode escape), while
     * getProductPriceLists writes the unaccented "descripcion". JSON whose key has no accent
     * leaves this field null.
     */
    @SerializedName("descripci\u00f3n")
    public String descripcion;
    @SerializedName("newPrice")
    public double newPrice;
    @SerializedName("idgrupo")
    public String idgrupo;
    @SerializedName("nombregrupo")
    public String nombregrupo;
    /**
     * An int, not a boolean, both in JSON and in the ContentValues row.
     */
    @SerializedName("modified")
    public int modified;
    @SerializedName("impuesto1")
    public double impuesto1;
    @SerializedName("impuesto2")
    public double impuesto2;
    @SerializedName("impuesto3")
    public double impuesto3;
    @SerializedName("compuesto")
    public boolean compuesto;
    @SerializedName("clasificacion")
    public int clasificacion;

    /**
     * Argument order follows field declaration order, from productPriceListsId through
     * clasificacion, 16 arguments in all.
     */
    public ProductPriceLists(String productPriceListsId, double price, boolean isOpenPrice, boolean isUse,String idproducto, String FKPriceList, String descripcion,
                            double newPrice,String idgrupo, String nombregrupo, int modified, double  impuesto1,double impuesto2, double impuesto3,
                            boolean compuesto, int clasificacion){
        ProductPriceListsId =    productPriceListsId;
        Price = price;
        this.isOpenPrice  = isOpenPrice ;
        this.isUse = isUse;
        this.idproducto = idproducto;
        this.FKPriceList = FKPriceList;

        this.descripcion =descripcion;
        this.newPrice =newPrice;
        this.idgrupo=idgrupo;
        this.nombregrupo=nombregrupo;
        this.modified=modified;
        this.impuesto1=impuesto1;
        this.impuesto2=impuesto2;
        this.impuesto3=impuesto3;
        this.compuesto=compuesto;
        this.clasificacion=clasificacion;
    }

    /**
     * The no-argument form leaves strings null, numbers at 0 and flags false.
     */
    public ProductPriceLists()
    {

    }

    public int getClasificacion() {
        return clasificacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFKPriceList() {
        return FKPriceList;
    }

    public String getIdgrupo() {
        return idgrupo;
    }

    public String getIdproducto() {
        return idproducto;
    }

    public double getImpuesto1() {
        return impuesto1;
    }

    public double getImpuesto2() {
        return impuesto2;
    }

    public double getImpuesto3() {
        return impuesto3;
    }

    public int getModified() {
        return modified;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public String getNombregrupo() {
        return nombregrupo;
    }

    public double getPrice() {
        return Price;
    }

    /**
     * Creates a new ContentValues with 16 entries on each call; doubles, ints and booleans are
     * stored boxed under their JSON key names, with descripcion as the one exception.
     */
    public ContentValues getProductPriceLists(){
        ContentValues productPriceLists = new ContentValues();
        productPriceLists.put("ProductPriceListsId",ProductPriceListsId);
        productPriceLists.put("Price",Price);
        productPriceLists.put("isOpenPrice", isOpenPrice);
        productPriceLists.put("isUse",isUse);
        productPriceLists.put("idproducto",idproducto);
        productPriceLists.put("FKPriceList",FKPriceList);
        productPriceLists.put("descripcion",descripcion);
        productPriceLists.put("newPrice",newPrice);
        productPriceLists.put("idgrupo",idgrupo);
        productPriceLists.put("nombregrupo",nombregrupo);
        productPriceLists.put("modified",modified);
        productPriceLists.put("impuesto1",impuesto1);
        productPriceLists.put("impuesto2",impuesto2);
        productPriceLists.put("impuesto3",impuesto3);
        productPriceLists.put("compuesto",compuesto);
        productPriceLists.put("clasificacion",clasificacion);
        return productPriceLists;
    }

    public String getProductPriceListsId() {
        return ProductPriceListsId;
    }

    public boolean isCompuesto() {
        return compuesto;
    }

    /**
     * The method has the same name as the boolean field isOpenPrice; Java allows this, and the
     * getter just returns the field.
     */
    public boolean isOpenPrice() {
        return isOpenPrice;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setClasificacion(int clasificacion) {
        this.clasificacion = clasificacion;
    }

    public void setCompuesto(boolean compuesto) {
        this.compuesto = compuesto;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFKPriceList(String FKPriceList) {
        this.FKPriceList = FKPriceList;
    }

    public void setIdgrupo(String idgrupo) {
        this.idgrupo = idgrupo;
    }

    public void setIdproducto(String idproducto) {
        this.idproducto = idproducto;
    }

    public void setImpuesto1(double impuesto1) {
        this.impuesto1 = impuesto1;
    }

    public void setImpuesto2(double impuesto2) {
        this.impuesto2 = impuesto2;
    }

    public void setImpuesto3(double impuesto3) {
        this.impuesto3 = impuesto3;
    }

    public void setModified(int modified) {
        this.modified = modified;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public void setNombregrupo(String nombregrupo) {
        this.nombregrupo = nombregrupo;
    }

    /**
     * Unlike the getter, this setter drops the "is" prefix, so a field named isOpenPrice is set
     * through setOpenPrice; setUse does the same for isUse.
     */
    public void setOpenPrice(boolean openPrice) {
        isOpenPrice = openPrice;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setProductPriceListsId(String productPriceListsId) {
        ProductPriceListsId = productPriceListsId;
    }

    public void setUse(boolean use) {
        isUse = use;
    }


}
