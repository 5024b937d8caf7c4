/*
 * Click handler that sends the password entered on the login screen to validaPassword, reading it
 * at the moment of the click.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.LogIn;

public class LogInClickListener implements View.OnClickListener {
    public final LogIn login;

    public LogInClickListener(LogIn login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        LogIn.validaPassword(this.login, LogIn.getPassIngreso(this.login));
    }
}
