/*
 * Login button handler: validates the entered password field through LogIn.validaPassword, then
 * passes that same field to StringUtils2.posicionarCursor.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.LogIn;

public class IngresaClickListener implements View.OnClickListener {
    public final LogIn login;

    public IngresaClickListener(LogIn login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        /** Se valida el password ingresado **/
        LogIn.validaPassword(this.login, LogIn.getPassIngreso(this.login));
        StringUtils2.posicionarCursor(LogIn.getPassIngreso(this.login));
    }
}
