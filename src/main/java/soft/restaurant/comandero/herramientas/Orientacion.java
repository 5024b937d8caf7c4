/*
 * Sets the requested orientation of the activity it is given from the stored orientation
 * preference and the device maker.
 */
package soft.restaurant.comandero.herramientas;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;

import soft.restaurant.comandero.impresoras.Impresoras;

/**
 * Applies the screen orientation chosen in Configuracion/Orientacion: 0 = portrait, 1 = landscape.
 * POSIN devices always use landscape.
 */
public class Orientacion {
    public static void CambiaOrientacion(Activity activity) {
        // Portrait needs both conditions: a stored 0 and a maker other than POSECLINE102. Any
        // other stored value, such as 2, falls through to landscape.
        if (ConsultaSharedPreferences.getorientacion(activity) == 0 && !TextUtils.equals(Impresoras.POSECLINE102, Build.MANUFACTURER)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
