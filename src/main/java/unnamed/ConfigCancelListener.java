package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoConfiguracion;

/**
 * Cancel button of {@link DialogoConfiguracion}: closes it without saving the settings.
 */
public class ConfigCancelListener implements View.OnClickListener {
    public final DialogoConfiguracion dialog;

    public ConfigCancelListener(DialogoConfiguracion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
