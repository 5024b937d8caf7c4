package com.starmicronics.stario;

/**
 * A printer port found by a search: port name ("TCP:...", "USB:..."), MAC address, model name and
 * USB serial number.
 */
public class PortInfo {
    public final String portName;
    public final String macAddress;
    public final String modelName;
    public final String usbSerialNumber;

    public PortInfo(String portName, String macAddress, String modelName, String usbSerialNumber) {
        this.portName = portName;
        this.macAddress = macAddress;
        this.modelName = modelName;
        this.usbSerialNumber = usbSerialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
