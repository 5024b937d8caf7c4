package soft.restaurant.comandero.herramientas;

import android.app.Activity;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

/**
 * Shows the server's answer when a table change (tipo 0) or a waiter change (tipo 1) fails: the
 * text the server returned, or the server error when there is none.
 */
public class ManejadorMensajes {
    public static void controladorDeMensajes(String resultado, Activity activity, int tipo) {
        String titulo = activity.getString(tipo == 0 ? R.string.cambiarMesa : R.string.meseros);
        String mensaje = resultado == null || resultado.trim().isEmpty() ? activity.getString(R.string.ErrorServidor) : resultado;
        InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(titulo, mensaje);
    }
}
