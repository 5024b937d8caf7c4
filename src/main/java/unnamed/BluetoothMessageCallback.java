/*
 * Handles printer messages from the ZQ110 library on an Android Handler. Each known message code
 * becomes a connection-state update, a follow-up printer call or a toast. Toasts use the
 * application context obtained from the owning Bluetooth object, and printer calls go through the
 * static Bluetooth.printer. The switch returns true for every listed code, which ends handling.
 * Unlisted codes return false, so the Handler passes the message on to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zebra.zq110.ZQ110;

import soft.restaurant.comandero.bluetooth.Bluetooth;

public class BluetoothMessageCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        switch(message.what) {
            case ZQ110.MESSAGE_STATE_CHANGE:
                // Only arg1 == STATE_CONNECTED changes the connection state. Other arg1 values are
                // consumed silently.
                if (message.arg1 != ZQ110.STATE_CONNECTING && message.arg1 == ZQ110.STATE_CONNECTED) {
                    // The new state is stored through Bluetooth's static setter on the owning
                    // object, not kept in this callback.
                    Bluetooth.setConnectionState(this.bluetooth, ZQ110.STATE_CONNECTED);
                }
                break;
            case ZQ110.MESSAGE_READ:
                break;
            case ZQ110.MESSAGE_WRITE:
                // arg1 values other than the three PROCESS_ codes below show nothing but still count
                // as handled.
                switch(message.arg1) {
                    case ZQ110.PROCESS_DEFINE_NV_IMAGE:
                        // After a define finishes, the printer is asked again for its defined NV
                        // image key codes before the toast appears. The remove case below does the
                        // same.
                        Bluetooth.printer.getDefinedNvImageKeyCodes();
                        Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to define NV image", Toast.LENGTH_LONG).show();
                        break;
                    case ZQ110.PROCESS_REMOVE_NV_IMAGE:
                        Bluetooth.printer.getDefinedNvImageKeyCodes();
                        Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to remove NV image", Toast.LENGTH_LONG).show();
                        break;
                    case ZQ110.PROCESS_UPDATE_FIRMWARE:
                        // Disconnects before the toast, which then tells the user to reboot the
                        // printer after the firmware download.
                        Bluetooth.printer.disconnect();
                        Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to download firmware.\nPlease reboot the printer.", Toast.LENGTH_SHORT).show();
                }
                break;
            case ZQ110.MESSAGE_BLUETOOTH_DEVICE_SET:
                // Shows the toast only when obj is null. The case then falls through to the break
                // shared with MESSAGE_DEVICE_NAME and MESSAGE_TOAST.
                if (message.obj == null) {
                    Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "No paired device", Toast.LENGTH_SHORT).show();
                }
            case ZQ110.MESSAGE_DEVICE_NAME:
            case ZQ110.MESSAGE_TOAST:
                break;
            case ZQ110.MESSAGE_PRINT_COMPLETE:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to print", Toast.LENGTH_SHORT).show();
                break;
            case ZQ110.MESSAGE_ERROR_INVALID_ARGUMENT:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Invalid argument", Toast.LENGTH_SHORT).show();
                break;
            case ZQ110.MESSAGE_ERROR_OUT_OF_MEMORY:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Out of memory", Toast.LENGTH_SHORT).show();
                break;
            case ZQ110.MESSAGE_ERROR_NV_MEMORY_CAPACITY:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "NV memory capacity error", Toast.LENGTH_SHORT).show();
                break;
            // Handled codes, including empty ones like MESSAGE_READ, return true.
            default:
                return false;
        }

        return true;
    }

    public BluetoothMessageCallback(Bluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    public final Bluetooth bluetooth;
}
