package soft.restaurant.comandero.herramientas;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection. It does not contact the server.
 */
public class VerificaConexion {

    public static boolean isOnline(Context context) {
        ConnectivityManager conectividad = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = conectividad != null ? conectividad.getActiveNetworkInfo() : null;
        return red != null && red.isConnected();
    }
}
