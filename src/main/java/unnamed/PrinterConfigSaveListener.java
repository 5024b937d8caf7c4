/*
 * On click, saves the selected printer's name, MAC, brand and device name to one preferences store
 * and the use-printer and show-MAC checkbox states to another, then closes an open Bluetooth
 * connection. Saving happens only when the selected device has a non-empty MAC. The activity is
 * finished in both cases.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import soft.restaurant.comandero.ConfiguracionImpresora;

public class PrinterConfigSaveListener implements View.OnClickListener {

    public final ConfiguracionImpresora impresora;

    public final SharedPreferences printerPrefs;

    public final SharedPreferences optionsPrefs;

    public PrinterConfigSaveListener(ConfiguracionImpresora impresora,
                                        SharedPreferences printerPrefs,
                                        SharedPreferences optionsPrefs) {
        this.impresora = impresora;
        this.printerPrefs = printerPrefs;
        this.optionsPrefs = optionsPrefs;
    }

    @Override
    public void onClick(View v) {
        // The selected device must be non-null here, since getMAC is called on it directly.
        if (!ConfiguracionImpresora.getSelectedDevice(impresora).getMAC().equals("")) {
            // Save printer config
            final SharedPreferences.Editor printerPrefsEdit = printerPrefs.edit();
            printerPrefsEdit.putString("NombreImpresora", ConfiguracionImpresora.getSelectedDevice(impresora).getNombre());
            printerPrefsEdit.putString("MACImpresora", ConfiguracionImpresora.getSelectedDevice(impresora).getMAC());
            printerPrefsEdit.putString("MarcaImpresora", ConfiguracionImpresora.getBrandSpinner(impresora).getSelectedItem().toString());
            printerPrefsEdit.putString("DeviceName", ConfiguracionImpresora.getSelectedDevice(impresora).getDeviceName());
            // commit writes synchronously on the calling thread, so the values are stored before
            // finish runs.
            printerPrefsEdit.commit();

            final SharedPreferences.Editor optionsPrefsEdit = optionsPrefs.edit();
            optionsPrefsEdit.putBoolean("UsarImpresora", ConfiguracionImpresora.getUseCheckBox(impresora).isChecked());
            optionsPrefsEdit.putBoolean("VerMAC", ConfiguracionImpresora.getShowMacCheckBox(impresora).isChecked());
            optionsPrefsEdit.commit();

            // The connection is closed only when it is currently open.
            if (ConfiguracionImpresora.getBluetooth(impresora).isConected()) {
                ConfiguracionImpresora.getBluetooth(impresora).closeConection();
            }
        }
        // Reached whether or not anything was saved, so a device with an empty MAC simply closes
        // the screen.
        impresora.finish();
    }
}
