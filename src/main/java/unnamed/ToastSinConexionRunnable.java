package unnamed;

import android.widget.Toast;

import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class ToastSinConexionRunnable implements Runnable {
    public final ToastPersonalizado toastPersonalizado;
    public final Toast toast;

    public ToastSinConexionRunnable(ToastPersonalizado toastPersonalizado, Toast toast) {
        this.toastPersonalizado = toastPersonalizado;
        this.toast = toast;
    }

    @Override
    public void run() {
        // The delay set by the caller is how long the toast stays up.
        toast.cancel();
    }
}
