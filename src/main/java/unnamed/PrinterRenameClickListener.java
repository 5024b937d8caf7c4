/*
 * Opens the rename dialog through the InicializaDialogos instance for the fragment manager and
 * passes it the name of the selected device. The selection is read at click time and getNombre is
 * called on it directly, so a device must already be selected.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class PrinterRenameClickListener implements View.OnClickListener {
    public final ConfiguracionImpresora printer;

    public PrinterRenameClickListener(ConfiguracionImpresora printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View view) {
        InicializaDialogos.getInstance(this.printer.getFragmentManager()).showDialogoRenombrar(ConfiguracionImpresora.getSelectedDevice(this.printer).getNombre());
    }
}
