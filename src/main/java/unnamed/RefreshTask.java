package unnamed;

import soft.restaurant.comandero.ConfiguracionImpresora;

/**
 * Scheduled by ConfiguracionImpresora.startDelayedRefresh after Bluetooth is switched on. On the
 * main thread it reloads the paired printers when the adapter is up.
 */
public class RefreshTask implements Runnable {
    public final ConfiguracionImpresora impresora;

    public RefreshTask(ConfiguracionImpresora impresora) {
        this.impresora = impresora;
    }

    @Override
    public void run() {
        impresora.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!impresora.isFinishing() && ConfiguracionImpresora.getBluetooth(impresora).isEnabled()) {
                    impresora.BluetoothActivo(true);
                }
            }
        });
    }
}
