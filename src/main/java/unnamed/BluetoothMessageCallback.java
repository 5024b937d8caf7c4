package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import soft.restaurant.comandero.bluetooth.Bluetooth;

/**
 * Maps printer handler codes in message.what to state changes and toasts. Unlisted codes return
 * false, so Handler's own handleMessage then runs.
 */
public class BluetoothMessageCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        switch(message.what) {
            case 1:
                // Only arg1 == 2 changes the connection state. Other arg1 values are consumed
                // silently.
                if (message.arg1 != 1 && message.arg1 == 2) {
                    Bluetooth.setConnectionState(this.bluetooth, 2);
                }
                break;
            case 2:
                break;
            case 3:
                // arg1 values outside 10 to 12 show nothing but still count as handled.
                switch(message.arg1) {
                    case 10:
                        Bluetooth.printer.getDefinedNvImageKeyCodes();
                        // Toast duration 1 is LENGTH_LONG and 0 is LENGTH_SHORT.
                        Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to define NV image", 1).show();
                        break;
                    case 11:
                        Bluetooth.printer.getDefinedNvImageKeyCodes();
                        Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to remove NV image", 1).show();
                        break;
                    case 12:
                        // The printer is disconnected before the reboot prompt appears.
                        Bluetooth.printer.disconnect();
                        Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to download firmware.\nPlease reboot the printer.", 0).show();
                }
                break;
            case 7:
                // Shows the toast only when obj is null. The case then falls through to the break
                // shared with 4 and 5.
                if (message.obj == null) {
                    Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "No paired device", 0).show();
                }
            case 4:
            case 5:
                break;
            case 8:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Complete to print", 0).show();
                break;
            case 13:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Invalid argument", 0).show();
                break;
            case 14:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "Out of memory", 0).show();
                break;
            case 15:
                Toast.makeText(Bluetooth.getContext(this.bluetooth).getApplicationContext(), "NV memory capacity error", 0).show();
                break;
            // Handled codes, including empty ones like 2, return true.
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
