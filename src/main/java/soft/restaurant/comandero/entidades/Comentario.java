/*
 * Product comment that Gson fills from idproducto and descripcion and that converts to
 * ContentValues for SQLite; seleccionado carries selection state on screen only.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comentario {
    @SerializedName("idproducto")
    public String idProducto;
    @SerializedName("descripcion")
    public String descripcion;
    @Expose(serialize = false, deserialize = false)
    public boolean seleccionado;

    public Comentario(){}

    public Comentario(String idProducto, String descripcion) {
        this.idProducto = idProducto;
        this.descripcion = descripcion;
    }

    /**
     * seleccionado is left out, so selection state is never stored in the table.
     */
    public ContentValues getComentariosContentValues(){
        ContentValues c = new ContentValues();
        c.put("idproducto",idProducto);
        c.put("descripcion",descripcion);
        return c;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }
}
