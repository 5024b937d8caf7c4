/*
 * Builds the fixed list of data categories a user can select for loading, each with a numeric id,
 * a localized label and a selection flag. llenarLista reads the labels from string resources, so
 * it needs a Context with resources available, and it numbers the entries by their position in the
 * array.
 */
package soft.restaurant.comandero.entidades;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;

public class CargaDatos {
    public int idCarga;
    public String descripcion;
    public boolean seleccionado;

    /**
     * Returns a new list on every call, so selection changes on one list do not affect lists from
     * later calls.
     */
    public static List<CargaDatos> llenarLista(Context context){
        List<CargaDatos> cargaDatosLists = new ArrayList<>();
        // Ids start at 1, so the fourteen entries get ids 1 through 14.
        int contador=1;
        // The array order fixes each id, for example the first entry gets 1 and the last gets 14,
        // so inserting or reordering entries changes the ids of the ones after it.
        String[] descripciones = new String[]{
                context.getResources().getString(R.string.meseros),
                context.getResources().getString(R.string.areas),
                context.getResources().getString(R.string.estaciones),
                context.getResources().getString(R.string.productos),
                context.getResources().getString(R.string.comentarios),
                context.getResources().getString(R.string.descuentos),
                context.getResources().getString(R.string.formasdepago),
                context.getResources().getString(R.string.config),
                context.getResources().getString(R.string.perfilesUsuario),
                context.getResources().getString(R.string.Promociones),
                context.getResources().getString(R.string.ProductosPromocion),
                context.getResources().getString(R.string.catalogoMesas),
                context.getResources().getString(R.string.motivoscancel),
                context.getResources().getString(R.string.LogoEmpresa)
        };
        for(String descripcion : descripciones){
            cargaDatosLists.add(new CargaDatos(contador, descripcion, false));
            contador++;
        }
        return cargaDatosLists;
    }

    /**
     * Leaves idCarga at 0 and descripcion null; there is no setter for idCarga, so an object built
     * this way keeps id 0.
     */
    public CargaDatos(){
        seleccionado = false;
    }

    public CargaDatos(int idCarga, String descripcion, boolean seleccionado) {
        this.idCarga = idCarga;
        this.descripcion = descripcion;
        this.seleccionado = seleccionado;
    }

    public int getIdCarga() {
        return idCarga;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }
}
