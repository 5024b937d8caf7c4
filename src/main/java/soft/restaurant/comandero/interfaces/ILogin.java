/*
 * All methods return void; mostrarporcentajedescarga takes String varargs, so callers may pass any
 * number of values, including none.
 */
package soft.restaurant.comandero.interfaces;

import android.net.Uri;

public interface ILogin {
    void ocultarlogin();
    void mostrarlogin();
    void mostrarporcentajedescarga(String... values);
    void instalarnspayments();
    void instalarteamviewer();
    void procesardescarga(String mensaje, Uri data);
    void iniciarSetupCodi();

    void iniciarMovimientosCodi();

    void mostrarmenucodi();
}
