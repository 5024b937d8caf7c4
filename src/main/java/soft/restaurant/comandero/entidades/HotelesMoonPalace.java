/*
 * Holds one property entry (numeric id, description, default flag and status) filled by Gson from
 * JSON. The accessors for predeterminado use the name "Predeterminador", while the JSON key stays
 * "predeterminado".
 */
package soft.restaurant.comandero.entidades;

import com.google.gson.annotations.SerializedName;

public class HotelesMoonPalace {
    @SerializedName("idpropiedad")
    public int idpropiedad;
    @SerializedName("descripcion")
    public String descripcion;
    @SerializedName("predeterminado")
    public boolean predeterminado;
    @SerializedName("status")
    public boolean status;

    public void setIdpropiedad(int idpropiedad) {
        this.idpropiedad = idpropiedad;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Writes the predeterminado field even though the method name differs from it.
     */
    public void setPredeterminador(boolean predeterminador) {
        this.predeterminado = predeterminador;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getIdpropiedad() {
        return idpropiedad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public boolean isPredeterminador() {
        return predeterminado;
    }

    public boolean isStatus() {
        return status;
    }
}
