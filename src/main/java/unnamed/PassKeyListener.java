package unnamed;

import android.view.KeyEvent;
import android.view.View;

import soft.restaurant.comandero.LogIn;

public class PassKeyListener implements View.OnKeyListener {
    public final LogIn login;

    public PassKeyListener(LogIn login) {
        this.login = login;
    }

    /**
     * Enter on the keyboard validates the password, as the enter button does. Other keys go on to
     * the field.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            LogIn.validaPassword(this.login, LogIn.getPassIngreso(this.login));
            return true;
        }
        return false;
    }
}
