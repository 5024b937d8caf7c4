/*
 * Broadcasts are sorted first by action and then by the runtime type of the owning activity. An
 * adapter state change is handled on its own and returns before any device is read. Every other
 * action counts as a connection event, and its direction depends only on whether it equals
 * ACL_CONNECTED. The printer is matched to the event's device by MAC address through esImpresora.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;

/**
 * Bluetooth events of the printer screens. ACL connect/disconnect of the configured printer mark
 * it connected or not (Comanda_Lista: zebraConectada; ConfiguracionImpresora: connection icon and
 * test button); an adapter state change on ConfiguracionImpresora reloads or clears the list.
 */
public class ReceptorBluetooth extends BroadcastReceiver {
    /**
     * The runtime type of this activity picks the branch that runs; an activity of any other type
     * gets no effect.
     */
    public final Activity activity;

    public ReceptorBluetooth(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String accion = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(accion)) {
            // A missing state extra defaults to ERROR, which matches neither ON nor OFF, so
            // nothing happens; TURNING_ON and TURNING_OFF are ignored the same way.
            int estado = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (activity instanceof ConfiguracionImpresora && (estado == BluetoothAdapter.STATE_ON || estado == BluetoothAdapter.STATE_OFF)) {
                ((ConfiguracionImpresora) activity).BluetoothActivo(estado == BluetoothAdapter.STATE_ON);
            }
            return;
        }
        // Any action other than ACL_CONNECTED, such as ACL_DISCONNECTED, gives false and marks the
        // printer as disconnected.
        boolean conectado = BluetoothDevice.ACTION_ACL_CONNECTED.equals(accion);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (activity instanceof Comanda_Lista) {
            Comanda_Lista lista = (Comanda_Lista) activity;
            if (esImpresora(lista.impresoraBluetooth, device)) {
                lista.zebraConectada = conectado;
            }
        } else if (activity instanceof ConfiguracionImpresora) {
            ConfiguracionImpresora impresora = (ConfiguracionImpresora) activity;
            // The flag, the icon and the test button change together, so the screen always agrees
            // with the stored connection state.
            if (esImpresora(ConfiguracionImpresora.getSelectedDevice(impresora), device)) {
                ConfiguracionImpresora.setConnected(impresora, conectado);
                StringUtils2.applyImage(impresora, conectado ? R.drawable.si : R.drawable.no, ConfiguracionImpresora.getConnectionImage(impresora));
                ConfiguracionImpresora.getProbarButton(impresora).setVisibility(conectado ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns false when either side is null, so a missing printer setting or an intent without a
     * device never matches. The addresses are compared with exact, case-sensitive string equality.
     */
    public static boolean esImpresora(DispositivosBluetooth impresora, BluetoothDevice device) {
        return impresora != null && device != null && device.getAddress().equals(impresora.getMAC());
    }
}
