package com.starmicronics.stario;

/**
 * Values of the Star Bluetooth settings that StandardBluetoothManager and
 * ConnectBlueBluetoothManager read and write.
 */
public class StarBluetoothManager {
    public enum StarBluetoothSecurity {DISABLE, SSP, PINCODE}

    public enum StarBluetoothSettingCapability {NOSUPPORT, SUPPORT}

    public enum StarDeviceType {StarDeviceTypeDesktopPrinter, StarDeviceTypePortablePrinter}
}
