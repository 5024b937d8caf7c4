/*
 * Cancel button of the product-division fragment.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Fragment_Base_DividirProd;

public class CancelarDivProdListener implements View.OnClickListener {
    public final Fragment_Base_DividirProd fragment;

    public CancelarDivProdListener(Fragment_Base_DividirProd fragment) {
        this.fragment = fragment;
    }

    /**
     * Leaves the screen without dividing the account.
     */
    @Override
    public void onClick(View v) {
        // The host activity is reached through the static helper and finished, which closes the
        // whole screen, not only this fragment.
        Fragment_Base_DividirProd.obtenActivity(this.fragment).finish();
    }
}
