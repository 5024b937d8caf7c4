package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.ConfiguracionImpresora;

/**
 * Shows or hides the MAC of the printers in the list and in the selected printer label.
 */
public class ShowMacListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfiguracionImpresora impresora;

    public ShowMacListener(ConfiguracionImpresora impresora) {
        this.impresora = impresora;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfiguracionImpresora.setShowMac(impresora, isChecked);
        ConfiguracionImpresora.getDeviceAdapter(impresora).notifyDataSetChanged();
        impresora.cambiaImpresoraSeleccionada();
    }
}
