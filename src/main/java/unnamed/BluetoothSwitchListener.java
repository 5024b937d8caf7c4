package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.ConfiguracionImpresora;

/**
 * Turns the device's Bluetooth on or off. Turning it on refreshes the printer list once the
 * adapter is up; ReceptorBluetooth reports the state change.
 */
public class BluetoothSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfiguracionImpresora impresora;

    public BluetoothSwitchListener(ConfiguracionImpresora impresora) {
        this.impresora = impresora;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!ConfiguracionImpresora.getBluetooth(impresora).isEnabled()) {
                ConfiguracionImpresora.getBluetooth(impresora).EnableBluetooth();
                ConfiguracionImpresora.runDelayedRefresh(impresora);
            }
        } else {
            if (ConfiguracionImpresora.getBluetooth(impresora).isConected()) {
                ConfiguracionImpresora.getBluetooth(impresora).closeConection();
            }
            if (ConfiguracionImpresora.getBluetooth(impresora).adaptador != null) {
                ConfiguracionImpresora.getBluetooth(impresora).adaptador.disable();
            }
        }
    }
}
