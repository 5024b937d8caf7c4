package unnamed;

import android.view.View;

import soft.restaurant.comandero.LogIn;

public class CancelarDescargaClickListener implements View.OnClickListener {
    public final LogIn login;

    public CancelarDescargaClickListener(LogIn login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // Stops the payments or remote-assistance download and shows the login again.
        this.login.cancelardescargapayments();
    }
}
