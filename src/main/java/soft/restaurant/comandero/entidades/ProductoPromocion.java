/*
 * Holds one promotion entry tying a product to a discount type and amount, filled by Gson from the
 * annotated JSON keys or by the four-argument constructor. getPromoProductosContentValues exports
 * only the four annotated fields. aplicapromocion and comentariodescuento are extra state kept
 * only on the object.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

//Aquí se manejara el catalogo de Promociones
public class ProductoPromocion {

    public int aplicapromocion;
    public String comentariodescuento;

    public ProductoPromocion()
    {

    }

    public int getAplicapromocion() {
        return aplicapromocion;
    }

    public String getComentariodescuento() {
        return comentariodescuento;
    }

    public double getDescuento() {
        return descuento;
    }

    public String getIdproducto() {
        return idproducto;
    }

    public String getIdpromocion() {
        return idpromocion;
    }

    public String getIdtipodescuento() {
        return idtipodescuento;
    }

    /**
     * Builds a new ContentValues with four entries: idpromocion, idproducto, idtipodescuento and
     * descuento.
     */
    public ContentValues getPromoProductosContentValues()
    {
        ContentValues promo= new ContentValues();
        promo.put("idpromocion",idpromocion);
        promo.put("idproducto",idproducto);
        promo.put("idtipodescuento",idtipodescuento);
        promo.put("descuento",descuento);
        return promo;
    }

    public void setAplicapromocion(int aplicapromocion) {
        this.aplicapromocion = aplicapromocion;
    }

    public void setComentariodescuento(String comentariodescuento) {
        this.comentariodescuento = comentariodescuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public void setIdproducto(String idproducto) {
        this.idproducto = idproducto;
    }

    public void setIdpromocion(String idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdtipodescuento(String idtipodescuento) {
        this.idtipodescuento = idtipodescuento;
    }

    /**
     * The arguments map in order to idproducto, descuento, idtipodescuento and idpromocion; the
     * two extra fields stay at 0 and null.
     */
    public ProductoPromocion(String idp,double desc,String idtip,String idpro)
    {idproducto=idp;descuento=desc;idtipodescuento=idtip;
        idpromocion=idpro;}


    @SerializedName("idproducto")
    public String idproducto;
    @SerializedName("descuento")
    public double descuento;
    @SerializedName("idtipodescuento")
    public String idtipodescuento;
    @SerializedName("idpromocion")
    public String idpromocion;

}
