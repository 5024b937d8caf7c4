/*
 * Saves the settings dialog when its button is clicked. It reads each radio button, spinner and
 * check box through DialogoConfiguracion's static getters and reduces them to ints and booleans,
 * which it passes to saveSettings. It then applies the notification and contrast choices to the
 * hosting LogIn activity, closes the dialog and shows a confirmation toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoConfiguracion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class ConfigSaveListener implements View.OnClickListener {
    public final DialogoConfiguracion dialog;
    public ConfigSaveListener(DialogoConfiguracion dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        // The radios are tested in order 0, 10, 30, 60 and the first one checked wins. If none is
        // checked the value is 10. For example, with only the 30 radio checked the result is 30.
        int iSortGroupMode = DialogoConfiguracion.getRadio0s(dialog).isChecked() ? 0 :
                (DialogoConfiguracion.getRadio10s(dialog).isChecked()?10:(DialogoConfiguracion.getRadio30s(dialog).isChecked()?30:(DialogoConfiguracion.getRadio60s(dialog).isChecked()?60:10)));
        // Spinner positions are zero-based and are saved as they are, so the saved value depends
        // on the order of the spinner's items.
        int mSortProductMode    = DialogoConfiguracion.getOrdenGruposSpinner(dialog).getSelectedItemPosition();
        int mSortProductMode2    = DialogoConfiguracion.getOrdenProdsSpinner(dialog).getSelectedItemPosition();
        // The horizontal radio wins over the check box: horizontal gives 1, otherwise a checked
        // orientation box gives 2, and anything else gives 0.
        int mColumnOrientation = DialogoConfiguracion.getHorizontalRadio(dialog).isChecked() ? 1 : (DialogoConfiguracion.getOrientacionCheck(dialog).isChecked() ? 2 : 0);
        boolean mMostrarImagenes  = DialogoConfiguracion.getMostrarCheck(dialog).isChecked();
        boolean mMostrarFechaProd = DialogoConfiguracion.getFechaProdCheck(dialog).isChecked();
        boolean mAgruparProductos  = DialogoConfiguracion.getAgruparProductosCheck(dialog).isChecked();
        boolean mMostrarBadges = DialogoConfiguracion.getMostrarBadgeCheck(dialog).isChecked();
        boolean mSaldoPropinas = DialogoConfiguracion.getSaldoPropinaCheck(dialog).isChecked();
        // The values are positional and must match saveSettings' parameter order. The tenth
        // argument is always true. The last five check boxes are read directly in the call.
        DialogoConfiguracion.saveSettings(dialog,
                mSortProductMode,
                mSortProductMode2,
                mColumnOrientation,
                mMostrarImagenes,
                mMostrarFechaProd,
                mAgruparProductos,
                iSortGroupMode,
                mMostrarBadges,
                true,
                DialogoConfiguracion.getUsarMitadCheck(dialog).isChecked(),
                DialogoConfiguracion.getUsarDecimalesCheck(dialog).isChecked(),
                DialogoConfiguracion.getCambiarFondoCheck(dialog).isChecked(),
                DialogoConfiguracion.getServicioNotificacionesCheck(dialog).isChecked(),
                mSaldoPropinas
        );

        // The host is cast to LogIn throughout, so this listener only works when the dialog is
        // shown by that activity. Any pending scheduled task is cancelled, interrupting it if it
        // is running, before VerificaEnlaceAndroid runs.
        if(((LogIn)dialog.getActivity()).scheduleFuture!=null){
            ((LogIn)dialog.getActivity()).scheduleFuture.cancel(true);
        }
        ((LogIn)dialog.getActivity()).VerificaEnlaceAndroid();
        ((LogIn) dialog.getActivity()).habilitaNotificacion(DialogoConfiguracion.getServicioNotificacionesCheck(dialog).isChecked());
        ((LogIn) dialog.getActivity()).cambioContraste(DialogoConfiguracion.getCambiarFondoCheck(dialog).isChecked());
        // The toast is built from dialog.getActivity() after the dismiss call.
        dialog.dismiss();
        ToastPersonalizado .getInstance(dialog.getActivity()).showToastMessage(dialog.getResources().getString(R.string.configGuardada), Toast.LENGTH_LONG);
    }
}
