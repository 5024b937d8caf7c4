package unnamed;

import com.fraggjkee.smsconfirmationview.SmsConfirmationView;

import soft.restaurant.comandero.dialogos.Dialogo_C5_Menu;

/**
 * Confirmation code of the "Llamar" alert in {@link Dialogo_C5_Menu}: once the code is complete
 * the alert is sent.
 */
public class SmsChangeListener implements SmsConfirmationView.OnChangeListener {
    public final Dialogo_C5_Menu dialog;

    public SmsChangeListener(Dialogo_C5_Menu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCodeChange(String code, boolean isComplete) {
        if (isComplete) {
            dialog.enviaAlerta(true);
        }
    }
}
