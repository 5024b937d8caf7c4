/*
 * ServicecodeProductos pairs a service code with an amount and a percentage. Gson's
 * @SerializedName ties each field to a JSON key of the same name.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

import com.google.gson.annotations.SerializedName;

public class ServicecodeProductos {

    @SerializedName("servicecode")
    public String servicecode;
    /**
     * importe and porcentaje are doubles stored as given; nothing here relates one to the other.
     */
    @SerializedName("importe")
    public double importe;
    @SerializedName("porcentaje")
    public double porcentaje;

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public double getImporte() {
        return importe;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public double getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

}
