/*
 * Carries one modifier entry tied to a product and a modifier group. Gson fills it from the JSON
 * keys named in its @SerializedName annotations, and getModificadorContentValues writes it out as
 * a ContentValues row. Only five fields go into that row: the product, group and modifier ids, the
 * description and the price, under the same keys as the JSON. The @Expose fields hold working
 * values such as counts, limits and flags, which the class only stores and hands back through its
 * getters and setters.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Modificadores {

    @SerializedName("idproducto")public String idproducto;
    /**
     * The JSON key and the ContentValues key are both "idgruposmodificadores" with an s, while the
     * field and its accessors drop it. Renaming the annotation or the put key would break either
     * the parse or the stored key.
     */
    @SerializedName("idgruposmodificadores")public String idgrupomodificadores;
    @SerializedName("idmodificador")public String idmodificador;
    @SerializedName("descripcion")public String descripcion;
    @SerializedName("precio")public double precio;
    /**
     * Filled from the JSON key "permitirsegundonivel", not from a key matching the field name.
     * getModificadorContentValues does not copy it.
     */
    @SerializedName("permitirsegundonivel")public boolean permitirprodcompenmodif;

    @Expose (serialize = false, deserialize = false) public double incluidos;
    @Expose (serialize = false, deserialize = false) public double capturados;
    @Expose (serialize = false, deserialize = false) public double prioridad;
    @Expose (serialize = false, deserialize = false) public boolean scompuesto;
    @Expose (serialize = false, deserialize = false) public boolean finalizar;
    @Expose (serialize = false, deserialize = false) public int idincremental;
    @Expose (serialize = false, deserialize = false) public int maximomod;
    @Expose (serialize = false, deserialize = false) public int captura_incluido;
    @Expose (serialize = false, deserialize = false) public int forzarcaptura;


    public Modificadores() {
    }

    public int getCaptura_incluido() {
        return captura_incluido;
    }

    public double getCapturados() {
        return capturados;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getForzarcaptura() {
        return forzarcaptura;
    }

    public String getIdgrupomodificadores() {
        return idgrupomodificadores;
    }

    public int getIdincremental() {
        return idincremental;
    }

    public String getIdmodificador() {
        return idmodificador;
    }

    public String getIdproducto() {
        return idproducto;
    }

    public double getIncluidos() {
        return incluidos;
    }

    public int getMaximomod() {
        return maximomod;
    }

    /**
     * Builds a new ContentValues on each call. precio goes in as a Double, and a null string is
     * put as a null value rather than skipped.
     */
    public ContentValues getModificadorContentValues(){
        ContentValues values = new ContentValues();
        values.put("idproducto", this.idproducto);
        values.put("idmodificador", this.idmodificador);
        values.put("precio", this.precio);
        values.put("idgruposmodificadores", this.idgrupomodificadores);
        values.put("descripcion", this.descripcion);
        return values;
    }

    public boolean getPermitirprodcompenmodif() {
        return permitirprodcompenmodif;
    }

    public double getPrecio() {
        return precio;
    }

    public double getPrioridad() {
        return prioridad;
    }

    public boolean isFinalizar() {
        return finalizar;
    }

    public boolean isScompuesto() {
        return scompuesto;
    }

    public void setCaptura_incluido(int captura_incluido) {
        this.captura_incluido = captura_incluido;
    }

    public void setCapturados(double capturados) {
        this.capturados = capturados;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFinalizar(boolean finalizar) {
        this.finalizar = finalizar;
    }

    public void setForzarcaptura(int forzarcaptura) {
        this.forzarcaptura = forzarcaptura;
    }

    public void setIdgrupomodificadores(String idgrupomodificadores) {
        this.idgrupomodificadores = idgrupomodificadores;
    }

    public void setIdincremental(int idincremental) {
        this.idincremental = idincremental;
    }

    public void setIdmodificador(String idmodificador) {
        this.idmodificador = idmodificador;
    }

    public void setIdproducto(String idproducto) {
        this.idproducto = idproducto;
    }

    public void setIncluidos(double incluidos) {
        this.incluidos = incluidos;
    }

    public void setMaximomod(int maximomod) {
        this.maximomod = maximomod;
    }

    public void setPermitirprodcompenmodif(boolean permitirprodcompenmodif) {
        this.permitirprodcompenmodif = permitirprodcompenmodif;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public void setPrioridad(double prioridad) {
        this.prioridad = prioridad;
    }

    public void setScompuesto(boolean scompuesto) {
        this.scompuesto = scompuesto;
    }

    public Modificadores(String idproducto, String idgrupomodificadores, String idmodificador,
                         String descripcion, double precio) {
        this.idproducto = idproducto;
        this.idgrupomodificadores = idgrupomodificadores;
        this.idmodificador = (idmodificador == null ? "" : idmodificador);
        this.descripcion = descripcion;
        this.precio = precio;
    }
}
