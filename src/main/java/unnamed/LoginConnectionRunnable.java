package unnamed;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.asynctask.VerificaEnlaceAndroid;

public class LoginConnectionRunnable implements Runnable {

    public final LogIn login;

    public LoginConnectionRunnable(LogIn login) {
        this.login = login;
    }

    @Override
    public void run() {
        // seteamos la clase VerificaEnlaceAndroid
        LogIn.setVerificaEnlace(login, new VerificaEnlaceAndroid(login));
        // Between execute and the next line, the link still reads as not busy.
        LogIn.getVerificaEnlace(login).execute();
        // avisamos de que ya vamos a estar ocupados
        LogIn.setEnlaceOcupado(login, true);
    }
}
