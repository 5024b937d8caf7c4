package unnamed;

import android.widget.Toast;

import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Hides the custom toast when its display time is over.
 */
public class ToastSinConexionRunnable implements Runnable {
    public final ToastPersonalizado toastPersonalizado;
    public final Toast toast;

    public ToastSinConexionRunnable(ToastPersonalizado toastPersonalizado, Toast toast) {
        this.toastPersonalizado = toastPersonalizado;
        this.toast = toast;
    }

    @Override
    public void run() {
        this.toast.cancel();
    }
}
