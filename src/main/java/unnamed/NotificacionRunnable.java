package unnamed;

import android.content.Context;
import android.content.Intent;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.NotificacionService;

public class NotificacionRunnable implements Runnable {
    public final LogIn login;

    public NotificacionRunnable(LogIn login) {
        this.login = login;
    }

    @Override
    public void run() {
        // Each tick of the 15-second schedule starts NotificacionService, which fetches the
        // waiter's new notifications and posts the latest one.
        Context contexto = this.login.getApplicationContext();
        contexto.startService(new Intent(contexto, NotificacionService.class));
    }
}
