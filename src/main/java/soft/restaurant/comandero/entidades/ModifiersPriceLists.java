/*
 * Pairs a modifier price with the ids and names that link it to a price list, a product and a
 * modifier group. Gson fills every field from the JSON key in its @SerializedName, and
 * getModifierPriceList copies all nine fields into ContentValues under those same keys. There is
 * no no-argument constructor, so code that builds this class directly must pass all nine values
 * through the positional constructor.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ModifiersPriceLists {

    /**
     * The field name matches the JSON key exactly, capital M included. The constructor and
     * setModifierPriceListId assign it without this. because their parameter differs only in the
     * case of its first letter.
     */
    @SerializedName("ModifierPriceListId")public String ModifierPriceListId;
    @SerializedName("precio")public double precio;
    @SerializedName("FKidmodificador")public String FKidmodificador;
    @SerializedName("FKPriceList")public String FKPriceList;
    @SerializedName("FKidgrupomodificadoresproductos")public String FKidgrupomodificadoresproductos;
    @SerializedName("idproducto")public String idproducto;
    @SerializedName("nombregrupomodificador")public String nombregrupomodificador;
    @SerializedName("nombremodificador")public String nombremodificador;
    @SerializedName("idgruposmodificadores")public String idgruposmodificadores;


    /**
     * The argument order differs from the field order. nombremodificador comes before
     * idgruposmodificadores, and the group name nombregrupoModif comes last. Swapping two String
     * arguments still compiles, but it stores names in id fields or the reverse.
     */
    public ModifiersPriceLists(String modifierPriceListId, String FKidmodificador,
                               double precio, String FKPriceList, String FKidgrupomodificadoresproductos,
                               String idproducto, String nombremodificador, String idgruposmodificadores, String nombregrupoModif) {
        ModifierPriceListId = modifierPriceListId;
        this.FKidmodificador = FKidmodificador;
        this.precio = precio;
        this.FKPriceList = FKPriceList;
        this.FKidgrupomodificadoresproductos = FKidgrupomodificadoresproductos;
        this.idproducto = idproducto;
        this.nombremodificador = nombremodificador;
        this.idgruposmodificadores = idgruposmodificadores;
        // This is assigned without this. because the parameter name nombregrupoModif does not
        // shadow the field.
        nombregrupomodificador = nombregrupoModif;
    }

    public String getFKPriceList() {
        return FKPriceList;
    }

    public String getFKidgrupomodificadoresproductos() {
        return FKidgrupomodificadoresproductos;
    }

    public String getFKidmodificador() {
        return FKidmodificador;
    }

    public String getIdgruposmodificadores() {
        return idgruposmodificadores;
    }

    public String getIdproducto() {
        return idproducto;
    }

    /**
     * Returns a new ContentValues on each call, holding all nine fields with precio as a Double.
     * Null strings are put as null values, so the keys are still present.
     */
    public ContentValues getModifierPriceList() {
        ContentValues _values = new ContentValues();
        _values.put("ModifierPriceListId", this.ModifierPriceListId);
        _values.put("FKidmodificador", this.FKidmodificador);
        _values.put("precio", this.precio);
        _values.put("FKPriceList", this.FKPriceList);
        _values.put("FKidgrupomodificadoresproductos", this.FKidgrupomodificadoresproductos);
        _values.put("idproducto", this.idproducto);
        _values.put("nombremodificador", this.nombremodificador);
        _values.put("idgruposmodificadores", this.idgruposmodificadores);
        _values.put("nombregrupomodificador", this.nombregrupomodificador);

        return _values;
    }

    public String getModifierPriceListId() {
        return ModifierPriceListId;
    }

    public String getNombregrupomodificador() {
        return nombregrupomodificador;
    }

    public String getNombremodificador() {
        return nombremodificador;
    }

    public double getPrecio() {
        return precio;
    }

    public void setFKPriceList(String FKPriceList) {
        this.FKPriceList = FKPriceList;
    }

    public void setFKidgrupomodificadoresproductos(String FKidgrupomodificadoresproductos) {
        this.FKidgrupomodificadoresproductos = FKidgrupomodificadoresproductos;
    }

    public void setFKidmodificador(String FKidmodificador) {
        this.FKidmodificador = FKidmodificador;
    }

    public void setIdgruposmodificadores(String idgruposmodificadores) {
        this.idgruposmodificadores = idgruposmodificadores;
    }

    public void setIdproducto(String idproducto) {
        this.idproducto = idproducto;
    }

    public void setModifierPriceListId(String modifierPriceListId) {
        ModifierPriceListId = modifierPriceListId;
    }

    public void setNombregrupomodificador(String nombregrupomodificador) {
        this.nombregrupomodificador = nombregrupomodificador;
    }

    public void setNombremodificador(String nombremodificador) {
        this.nombremodificador = nombremodificador;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }
}
