package unnamed;

import android.view.View;

import soft.restaurant.comandero.LogIn;

public class PassFocusListener implements View.OnClickListener {
    public final LogIn login;

    public PassFocusListener(LogIn login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // With the on-screen keypad the system keyboard is not needed, so it is hidden.
        LogIn.ocultarTeclado(this.login, view);
    }
}
