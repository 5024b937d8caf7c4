package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answer to UsbStarPort's USB permission request (com.StarMicronics.StarIO.USB_PERMISSION): marks
 * the answer received, so requestPermission stops waiting, and unregisters itself.
 */
public class StarUsbPermissionReceiver extends BroadcastReceiver {
    public final UsbStarPort port;

    public StarUsbPermissionReceiver(UsbStarPort port) {
        this.port = port;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.StarMicronics.StarIO.USB_PERMISSION".equals(intent.getAction())) {
            UsbStarPort.setPermissionPending(port, false);
            UsbStarPort.setPermissionReceived(port, true);
            UsbStarPort.appContext.unregisterReceiver(UsbStarPort.getPermissionReceiver(port));
        }
    }
}
