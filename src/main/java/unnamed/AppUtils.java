package unnamed;

import android.app.Activity;

import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Same helpers as StringUtils2, under the name some listeners use.
 */
public class AppUtils {
    public static StringBuilder newBuilder(String inicio) {
        return StringUtils2.newBuilder(inicio);
    }

    public static void showToast(Activity activity, int idMensaje, ToastPersonalizado toast, int tipo) {
        StringUtils2.showToast(activity, idMensaje, toast, tipo);
    }
}
