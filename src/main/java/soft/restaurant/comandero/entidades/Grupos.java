/*
 * Holds one product group (id, description, image extension, authorization flag, colors,
 * classification, priority and service code) filled by Gson from JSON. getGruposContentValues
 * turns it into a row, with some keys that differ from the JSON names, such as extension stored as
 * "TipoImagen". The Imagen field is never copied into the row. Instead, when the group has an
 * image, the "Imagen" value is built as a file path from a storage base, IDGrupo and extension.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grupos {
    @SerializedName("Idgrupo")
    public String IDGrupo;
    @SerializedName("Descripcion")
    public String Descripcion;
    @SerializedName("extension")
    public String extension;
    @Expose(serialize = false, deserialize = false)
    public String Imagen;
    @SerializedName("solicitaautorizacion")
    public boolean solicitaautorizacion;
    @SerializedName("color")
    public String color;
    @SerializedName("colorletra")
    public String colorletra;
    @SerializedName("Clasificacion")
    public String clasificacion;
    /**
     * No getter or setter exists for prioridad; it is read only when building the row.
     */
    @SerializedName("prioridad")
    public int prioridad;
    @SerializedName("servicecode")
    public String servicecode;

    public Grupos(){

    }

    /**
     * The imagen parameter comes before extension, which is not the field order, so check the
     * argument order at call sites.
     */
    public Grupos(String idgrupo, String descripcion, String imagen, String extension, boolean solicitaautorizacion, String color, String colorletra, String clasificacion, int prioridad, String servicecode){
        IDGrupo = idgrupo;
        Descripcion = descripcion;
        Imagen = imagen;
        this.extension = extension;
        this.solicitaautorizacion = solicitaautorizacion;
        this.color = color;
        this.colorletra = colorletra;
        this.clasificacion = clasificacion;
        this.prioridad = prioridad;
        this.servicecode = servicecode;
    }

    public void setIDGrupo(String IDGrupo) {
        this.IDGrupo = IDGrupo;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public void setImagen(String imagen) {
        Imagen = imagen;
    }

    public String getColor() {
        return color;
    }

    public String getColorletra() {
        return colorletra;
    }

    public String getIDGrupo() {
        return IDGrupo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public String getImagen() {
        return Imagen;
    }

    public boolean isSolicitaautorizacion() {
        return solicitaautorizacion;
    }

    public void setSolicitaautorizacion(boolean solicitaautorizacion) {
        this.solicitaautorizacion = solicitaautorizacion;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorletra(String colorletra) {
        this.colorletra = colorletra;
    }

    public String getClasificacion() {
        return clasificacion;
    }

    public void setClasificacion(String clasificacion) {
        this.clasificacion = clasificacion;
    }

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    /**
     * Keys here are column names rather than JSON names: the extension goes under "TipoImagen",
     * and the "Imagen" key is added only when an image exists.
     */
    public ContentValues getGruposContentValues() {
        ContentValues gruposContentValues = new ContentValues();

        gruposContentValues.put("Idgrupo", IDGrupo);
        gruposContentValues.put("Descripcion", Descripcion);
        gruposContentValues.put("Clasificacion", clasificacion);
        gruposContentValues.put("TipoImagen", extension);
        gruposContentValues.put("solicitaautorizacion", solicitaautorizacion);
        gruposContentValues.put("color", color);
        gruposContentValues.put("colorletra", colorletra);
        gruposContentValues.put("prioridad", prioridad);
        gruposContentValues.put("servicecode", servicecode);

        // extension must not be null here. "" and "no" both mean there is no image, and then the
        // Imagen key is left out. Example: SDK_INT 29 is greater than 28, so IDGrupo "5" with
        // extension "png" gives the fixed app files base + "/ComanderoMovil/Grupos/5.png"; on SDK
        // 28 or lower the base comes from Environment.getExternalStorageDirectory().
        if (!extension.equals("") && !extension.equals("no"))
            gruposContentValues.put("Imagen", new StringBuilder().append(Build.VERSION.SDK_INT > 28 ? "/storage/emulated/0/Android/data/soft.restaurant.comandero/files" : Environment.getExternalStorageDirectory().toString()).append("/ComanderoMovil/Grupos/").append(IDGrupo).append(".").append(extension).toString());

        return gruposContentValues;
    }
}
