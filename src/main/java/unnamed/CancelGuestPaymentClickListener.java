package unnamed;

import android.view.View;

import soft.restaurant.comandero.easygoband.HuespedInfo;

/**
 * Drops the scanned guest: the total and the discount go back to those of the account, and the
 * screen waits for another wristband.
 */
public class CancelGuestPaymentClickListener implements View.OnClickListener {

    public final HuespedInfo guest;

    public CancelGuestPaymentClickListener(HuespedInfo guest) {
        this.guest = guest;
    }

    @Override
    public void onClick(View view) {
        guest.amount = guest.amount_bak;
        guest.tieneDescuento = false;
        guest.restablecedescuento();
        HuespedInfo.showNfcScanState(guest);
    }
}
