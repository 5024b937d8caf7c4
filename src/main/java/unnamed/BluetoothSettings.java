/*
 * Declares the operations a Star Bluetooth settings manager provides; each of the six settings
 * comes as a getter, a capability getter of type StarBluetoothSettingCapability, and a setter, so
 * callers can check a setting's capability before showing or changing it.
 */
package unnamed;

import com.starmicronics.stario.StarBluetoothManager;
import com.starmicronics.stario.StarIOPortException;

/**
 * The Bluetooth settings of a Star printer, as StandardBluetoothManager and
 * ConnectBlueBluetoothManager implement them: open the port, load the settings, change them and
 * apply them to the printer.
 */
public interface BluetoothSettings {
    void open() throws StarIOPortException;

    boolean isOpened();

    /**
     * Declares no checked exception, so it can be called during cleanup without a try block.
     */
    void close();

    void loadSetting() throws StarIOPortException;

    void apply() throws StarIOPortException;

    String getBluetoothDeviceName();

    StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability();

    void setBluetoothDeviceName(String bluetoothDeviceName) throws StarIOPortException;

    String getiOSPortName();

    StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability();

    void setiOSPortName(String iOSPortName) throws StarIOPortException;

    String getPinCode();

    StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability();

    void setPinCode(String pinCode) throws StarIOPortException;

    boolean getAutoConnect();

    StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability();

    /**
     * Unlike the setters for the name, port name and PIN, this one and the security and pairing
     * setters declare no StarIOPortException, so callers need not catch it.
     */
    void setAutoConnect(boolean autoConnect);

    StarBluetoothManager.StarBluetoothSecurity getSecurityType();

    StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability();

    void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType);

    boolean getPairingPermission();

    StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability();

    void setPairingPermission(boolean pairingPermission);
}
