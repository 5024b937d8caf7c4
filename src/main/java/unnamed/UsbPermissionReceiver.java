/*
 * Handles the "com.android.eposprint.USB_PERMISSION" broadcast. When permission was granted for a
 * device whose vendor and product IDs match the listed values, it adds a DeviceInfo named "TM
 * Printer" for that device to the static collection DevUsb.c. Devices are keyed by device name.
 * Other actions, denied permission or non-matching devices change nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.epson.epsonio.DeviceInfo;
import com.epson.epsonio.usb.DevUsb;

public class UsbPermissionReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.android.eposprint.USB_PERMISSION".equals(action)) {
            // Locking this only serializes broadcasts handled by this receiver instance; access to
            // the collection is ordered by the DevUsb.c lock below.
            synchronized (this) {
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // getBooleanExtra defaults to false, so a broadcast without the granted flag
                // counts as denied.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && null != device) {
                    Intent findIntent = new Intent();
                    // Device name (USB)
                    findIntent.putExtra("DEVICE_NAME", device.getDeviceName());
                    findIntent.putExtra("CONNECTION_TYPE", DevUsb.h);

                    // Manufacturer ID (Vendor) : 0x04B8 (Epson)
                    // Model ID (Product)       : 0x0202, 0x0E00 - 0x0EFF
                    if ((0x04B8 == device.getVendorId()) && ((0x0202 == device.getProductId()) || ((0x0E00 <= device.getProductId()) && (0x0EFF >= device.getProductId())))) {
                        // Only matching devices reach here; for example, product 0x0E15 passes the
                        // range check and 0x0F00 does not. Holding DevUsb.c makes the search and
                        // the add one step against other code locking it.
                        synchronized (DevUsb.c) {
                            int devIndex = -1;
                            // Matches by device name only, so a second grant for the same name
                            // adds nothing.
                            for (int i = 0; i < DevUsb.c.size(); i++) {
                                if (device.getDeviceName().equals(((DeviceInfo) DevUsb.c.get(i)).getDeviceName())) {
                                    devIndex = i;
                                    break;
                                }
                            }
                            if (-1 == devIndex) {
                                // Register the device only once
                                DeviceInfo printerInfo = new DeviceInfo(
                                        259, "TM Printer", device.getDeviceName(), "", "");
                                DevUsb.c.add(printerInfo);
                            }
                        }
                    }
                }

            }
        }
    }
}
