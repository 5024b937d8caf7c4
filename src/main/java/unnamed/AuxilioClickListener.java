/*
 * Click handler on the LogIn screen that reaches the dialog helper through the login's fragment
 * manager at click time.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class AuxilioClickListener implements View.OnClickListener {
    /**
     * Held so the fragment manager is fetched again on each click.
     */
    public final LogIn login;

    public AuxilioClickListener(LogIn login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // The help button opens the alert menu.
        InicializaDialogos.getInstance(this.login.getFragmentManager()).showDialogoC5();
    }
}
