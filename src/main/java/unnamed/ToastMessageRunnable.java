package unnamed;

import android.widget.Toast;

import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class ToastMessageRunnable implements Runnable {
    public final ToastPersonalizado toastPersonalizado;
    public final Toast toast;

    public ToastMessageRunnable(ToastPersonalizado toastPersonalizado, Toast toast) {
        this.toastPersonalizado = toastPersonalizado;
        this.toast = toast;
    }

    @Override
    public void run() {
        // The delay set by the caller is how long the toast stays up.
        toast.cancel();
    }
}
