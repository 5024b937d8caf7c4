package unnamed;

import android.content.Context;

import soft.restaurant.comandero.Comanda_Lista;

/**
 * Scheduled by Comanda_Lista.reprogramaReconexion when the Zebra printer was not connected. While
 * the print is still pending it connects to the configured printer again.
 */
public class ReintentoBluetoothTask implements Runnable {
    public final Comanda_Lista comandaLista;

    public ReintentoBluetoothTask(Comanda_Lista comandaLista) {
        this.comandaLista = comandaLista;
    }

    @Override
    public void run() {
        boolean pendiente = this.comandaLista.getSharedPreferences("Impresion", Context.MODE_PRIVATE).getBoolean("impresionPendiente", false);
        if (pendiente && this.comandaLista.bluetooth != null && !this.comandaLista.bluetooth.isConected()) {
            this.comandaLista.bluetooth.ConectaImpresora(this.comandaLista.impresoraBluetooth);
        }
    }
}
