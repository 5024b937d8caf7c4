package soft.restaurant.comandero.entidades;

import com.google.gson.annotations.SerializedName;

/**
 * Network configuration read from the set-up QR (Base64 of this JSON): the POS server and its
 * port, stored under the same names as in the Configuracion preferences.
 */
public class ConfiguracionQR {
    @SerializedName("Servidor")
    public String servidor;

    @SerializedName("Puerto")
    public String puerto;

    public String getServidor() {
        return servidor;
    }

    public String getPuerto() {
        return puerto;
    }
}
