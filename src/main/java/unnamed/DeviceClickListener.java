package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;

/**
 * Selects the tapped printer of the list with the brand shown in the spinner. The new printer is
 * not connected yet, so the test button is hidden until a connection succeeds.
 */
public class DeviceClickListener implements View.OnClickListener {
    public final ConfiguracionImpresora.DispositivosAdapter adapter;
    public final DispositivosBluetooth dispositivo;

    public DeviceClickListener(ConfiguracionImpresora.DispositivosAdapter adapter, DispositivosBluetooth dispositivo) {
        this.adapter = adapter;
        this.dispositivo = dispositivo;
    }

    @Override
    public void onClick(View v) {
        ConfiguracionImpresora impresora = (ConfiguracionImpresora) adapter.getContext();
        dispositivo.setMarca(ConfiguracionImpresora.getBrandSpinner(impresora).getSelectedItem().toString());
        ConfiguracionImpresora.setSelectedDevice(impresora, dispositivo);
        ConfiguracionImpresora.setSelectedIndex(impresora, adapter.getPosition(dispositivo));
        ConfiguracionImpresora.setConnected(impresora, false);
        ConfiguracionImpresora.getProbarButton(impresora).setVisibility(View.GONE);
        impresora.cambiaImpresoraSeleccionada();
    }
}
