package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoRenombrarImpresora;

/**
 * Save button of {@link DialogoRenombrarImpresora}: renames the selected printer of
 * ConfiguracionImpresora and saves the list. An empty name is marked on the field.
 */
public class GuardarRenombrarListener implements View.OnClickListener {
    public final DialogoRenombrarImpresora dialog;

    public GuardarRenombrarListener(DialogoRenombrarImpresora dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String nombre = DialogoRenombrarImpresora.getCampoRenombrar(dialog).getText().toString().trim();
        if (nombre.isEmpty()) {
            DialogoRenombrarImpresora.getCampoRenombrar(dialog).setError(dialog.getString(R.string.camposVacios));
            return;
        }
        ((ConfiguracionImpresora) dialog.getActivity()).renombraImpresora(nombre);
        dialog.dismiss();
    }
}
