/*
 * Reads and writes a printer's Bluetooth settings over a port whose name starts with "BT:", by
 * sending AT-style text commands and parsing the replies. Callers construct it, call open() to get
 * the port and enter command mode, then call loadSetting() to fill the public fields from the
 * device. They change the fields through the setters, call apply() to write them back, and call
 * close() to clear paired devices and release the port. Every command goes through readResponse,
 * which polls the port until an OK or ERROR reply arrives or the timeout passes. The public fields
 * are the shared state: loadSetting and the setters fill them, and apply reads them.
 */
package com.starmicronics.stario;

import android.os.SystemClock;

import com.starmicronics.stario.StarBluetoothManager.StarBluetoothSecurity;
import com.starmicronics.stario.StarBluetoothManager.StarBluetoothSettingCapability;
import com.starmicronics.stario.StarBluetoothManager.StarDeviceType;

import unnamed.BluetoothSettings;

public class ConnectBlueBluetoothManager implements BluetoothSettings {

    /**
     * Port name and settings of the printer this manager was constructed for.
     */
    public String portName = null;
    public String portSettings = null;
    /**
     * Replaced by the constructor argument; readResponse applies it to each single command's wait,
     * not to a whole load or apply.
     */
    public int timeoutMillis = 10000;
    public String bluetoothDeviceName = null;
    public String iOSPortName = null;
    /**
     * loadSetting never reads this from the device, so it stays null unless setPinCode sets it,
     * and apply writes a PIN only when it is non-null.
     */
    public String pinCode = null;
    /**
     * Set true only after enterCommandMode succeeds; loadSetting and apply refuse to run while it
     * is false.
     */
    public boolean opened = false;
    public boolean autoConnect = false;
    public boolean pairingPermission = true;
    /**
     * Null until open() succeeds; close() releases it and sets it back to null.
     */
    public StarIOPort port = null;
    public StarBluetoothSecurity securityType = StarBluetoothSecurity.SSP;
    public StarDeviceType deviceType = StarDeviceType.StarDeviceTypeDesktopPrinter;

    /**
     * Every capability starts as SUPPORT, and no method here changes one.
     */
    public StarBluetoothSettingCapability pinCodeCapability = StarBluetoothSettingCapability.SUPPORT;
    public StarBluetoothSettingCapability bluetoothDeviceNameCapability = StarBluetoothSettingCapability.SUPPORT;
    public StarBluetoothSettingCapability iOSPortNameCapability = StarBluetoothSettingCapability.SUPPORT;
    public StarBluetoothSettingCapability securityTypeCapability = StarBluetoothSettingCapability.SUPPORT;
    public StarBluetoothSettingCapability autoConnectCapability = StarBluetoothSettingCapability.SUPPORT;
    public StarBluetoothSettingCapability pairingPermissionCapability = StarBluetoothSettingCapability.SUPPORT;

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getPortName() {
        return portName;
    }

    public String getPortSettings() {
        return portSettings;
    }

    public ConnectBlueBluetoothManager(String portName, String portSettings, int timeoutMillis, StarDeviceType deviceType) throws StarIOPortException {
        if (deviceType == StarDeviceType.StarDeviceTypePortablePrinter) {
            throw new StarIOPortException("The portable printer is not supported.");
        }
        if (!portName.startsWith("BT:")) {
            throw new StarIOPortException("This fuction is available form the bluetooth interface.");
        }

        this.portName = portName;
        this.portSettings = portSettings;
        this.timeoutMillis = timeoutMillis;
        this.deviceType = deviceType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadSetting() throws StarIOPortException {
        // Needs open() first, because the commands below depend on the port and on command mode.
        if (!isOpened()) {
            throw new StarIOPortException("Do not open a port.");
        }

        // Bluetooth device name
        {
            // Each block writes one query and waits for the reply that begins with the matching
            // prompt, so the parsing below sees text starting at that prompt.
            String command = "AT*AGLN?\r";
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            String responceData = readResponse("*AGLN:", 0, timeoutMillis);
            // Keeps the text between the first two double quotes, so a reply such as
            // *AGLN:"Kitchen",1 yields Kitchen.
            String buf = responceData.substring(responceData.indexOf("\"") + 1);
            bluetoothDeviceName = buf.substring(0, buf.indexOf("\""));
        }

        // iOSPortName
        {
            String command = "AT*ADIPS?\r";
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            String responceData = readResponse("*ADIPS:", 0, timeoutMillis);
            String buf = responceData.substring(responceData.indexOf("\"") + 1);
            iOSPortName = buf.substring(0, buf.indexOf("\""));
        }

        // Auto connect
        boolean allowAndroidPairingAutomatically = false;
        {
            String command = "AT*ADDCP?\r";
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            String responceData = readResponse("*ADDCP:", 0, timeoutMillis);
            // These prefixes mirror what setAutoConnectSettings writes: 0 for ADDCP and 1 for
            // ADNRP when on, and 255 and 0 when off.
            allowAndroidPairingAutomatically = responceData.startsWith("*ADDCP:0");
            if (responceData.startsWith("*ADDCP:255")) {
                allowAndroidPairingAutomatically = false;
            }
        }

        boolean allowNearestPeerPairingAutomatically = false;
        {
            String command = "AT*ADNRP?\r";
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            String responceData = readResponse("*ADNRP:", 0, timeoutMillis);
            allowNearestPeerPairingAutomatically = responceData.startsWith("*ADNRP:1");
            if (responceData.startsWith("*ADNRP:0")) {
                allowNearestPeerPairingAutomatically = false;
            }
        }

        // Auto connect counts as on only when both device settings are in their on state.
        autoConnect = allowAndroidPairingAutomatically && allowNearestPeerPairingAutomatically;

        // Security type
        {
            String command = "AT*AGSM?\r";
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            String responceData = readResponse("*AGSM:", 0, timeoutMillis);
            // The modes 2, 4 and 1 match the values apply writes for PINCODE, SSP and DISABLE.
            if (responceData.startsWith("*AGSM:2")) {
                securityType = StarBluetoothSecurity.PINCODE;
            }
            else if (responceData.startsWith("*AGSM:4")) {
                securityType = StarBluetoothSecurity.SSP;
            }
            else if (responceData.startsWith("*AGSM:1")) {
                securityType = StarBluetoothSecurity.DISABLE;
            }
            else {
                // Any mode other than 1, 2 or 4 leaves securityType null.
                securityType = null;
            }
        }

        // Pairing permission
        {
            String command = "AT*AGPM?\r";
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            String responceData = readResponse("*AGPM:", 0, timeoutMillis);
            // Only mode 1 reads as false; apply writes 1 for false and 2 for true, so a load
            // followed by an apply keeps the value.
            pairingPermission = !responceData.startsWith("*AGPM:1");
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getBluetoothDeviceName() {
        return bluetoothDeviceName;
    }

    /**
     * {@inheritDoc}
     */
    public String getiOSPortName() {
        return iOSPortName;
    }

    /**
     * {@inheritDoc}
     */
    public String getPinCode() {
        return pinCode;
    }

    /**
     * {@inheritDoc}
     */
    public boolean getAutoConnect() {
        return autoConnect;
    }

    /**
     * {@inheritDoc}
     */
    public boolean getPairingPermission() {
        return pairingPermission;
    }

    /**
     * {@inheritDoc}
     */
    public StarBluetoothSecurity getSecurityType() {
        return securityType;
    }

    public StarDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * {@inheritDoc}
     */
    public StarBluetoothSettingCapability getPinCodeCapability() {
        return pinCodeCapability;
    }

    /**
     * {@inheritDoc}
     */
    public StarBluetoothSettingCapability getBluetoothDeviceNameCapability() {
        return bluetoothDeviceNameCapability;
    }

    /**
     * {@inheritDoc}
     */
    public StarBluetoothSettingCapability getiOSPortNameCapability() {
        return iOSPortNameCapability;
    }

    /**
     * {@inheritDoc}
     */
    public StarBluetoothSettingCapability getPairingPermissionCapability() {
        return pairingPermissionCapability;
    }

    /**
     * {@inheritDoc}
     */
    public StarBluetoothSettingCapability getAutoConnectCapability() {
        return autoConnectCapability;
    }

    /**
     * {@inheritDoc}
     */
    public StarBluetoothSettingCapability getSecurityTypeCapability() {
        return securityTypeCapability;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBluetoothDeviceName(String value) throws StarIOPortException {
        // Null is accepted without checks and makes apply skip writing the name.
        if (value == null) {
            this.bluetoothDeviceName = value;
            return;
        }
        // Allows 1 to 16 characters; for example, a 17-character name throws with length = 17 in
        // the message.
        if ((value.length() < 1) || (value.length() > 16)) {
            throw new StarIOPortException(
                    "Invalid bluetooth device name length. length = " + value.length());
        }
        // Allows letters, digits, space and the listed punctuation; a double quote is not allowed,
        // which matters because apply wraps the value in quotes.
        if (!value.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
            throw new StarIOPortException("Invalid bluetooth device name characters.");
        }
        this.bluetoothDeviceName = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setiOSPortName(String value) throws StarIOPortException {
        if (value == null) {
            this.iOSPortName = value;
            return;
        }
        if ((value.length() < 1) || (value.length() > 16)) {
            throw new StarIOPortException("Invalid iOS port name length. length = " + value.length());
        }
        if (!value.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
            throw new StarIOPortException("Invalid iOS port name characters.");
        }
        this.iOSPortName = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPinCode(String value) throws StarIOPortException {
        if (value == null) {
            this.pinCode = value;
            return;
        }
        // A PIN must have 4 to 16 ASCII letters or digits; for example, "123" throws for its
        // length and "12-34" throws for its characters.
        if ((value.length() < 4) || (value.length() > 16)) {
            throw new StarIOPortException(
                    "Invalid pincode characters length. length = " + value.length());
        }
        if (!value.matches("^[0-9a-zA-Z]+$")) {
            throw new StarIOPortException("Invalid pincode characters.");
        }
        this.pinCode = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAutoConnect(boolean value) {
        // Only stored here; the device sees it when apply calls setAutoConnectSettings.
        autoConnect = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPairingPermission(boolean value) {
        // Ordinals 1 and 2 follow the declaration order of StarBluetoothSecurity; for those two
        // types the argument is ignored and permission stays true.
        switch (securityType.ordinal()) {
            case 1:
            case 2:{
                pairingPermission = true;
                break;
            }
            default:{
                pairingPermission = value;
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSecurityType(StarBluetoothSecurity value) {
        // Uses the same ordinals as setPairingPermission, so for example choosing one of them
        // after setPairingPermission(false) turns permission back to true.
        int ordinal = value.ordinal();
        if (ordinal == 1 || ordinal == 2) {
            pairingPermission = true;
        }
        securityType = value;
    }

    /**
     * {@inheritDoc}
     */
    public void apply() throws StarIOPortException {
        // Writes in a fixed order: name, iOS port name, auto connect, security mode, PIN, then
        // pairing permission. Each write waits for OK, so a failure partway leaves the earlier
        // settings already sent.
        if (!isOpened()) {
            throw new StarIOPortException("Do not open a port.");
        }

        // Bluetooth device name
        {
            if (bluetoothDeviceName != null) {
                // Each set command in this class ends its arguments with ",1" before the carriage
                // return.
                String command = String.format("AT*AGLN=\"%s\",1\r", bluetoothDeviceName);
                port.writePort(command.getBytes(), 0, command.getBytes().length);
                readResponse(null, 0, timeoutMillis);
            }
        }

        // iOSPortName
        {
            if (iOSPortName != null) {
                // Queries the current value first so that whatever follows the quoted name in the
                // reply is sent back unchanged.
                String command = "AT*ADIPS?\r";
                port.writePort(command.getBytes(), 0, command.getBytes().length);
                String responceData = readResponse("*ADIPS:", 0, timeoutMillis);
                // Trace: a reply of *ADIPS:"Old",5 followed by a carriage return is cut to
                // *ADIPS:"Old",5, then Old",5, then ,5, giving the command AT*ADIPS="New",5,1.
                String buf = responceData.substring(0, responceData.indexOf("\r"));
                buf = buf.substring(buf.indexOf("\"") + 1);
                buf = buf.substring(buf.indexOf("\"") + 1);
                command = String.format("AT*ADIPS=\"%s\"%s,1\r", iOSPortName, buf);
                port.writePort(command.getBytes(), 0, command.getBytes().length);
                readResponse(null, 0, timeoutMillis);
            }
        }

        // Checked only after the name writes, so those have already reached the device when this
        // throws.
        if (autoConnect && securityType == StarBluetoothSecurity.PINCODE) {
            throw new StarIOPortException("When securityType is PINCODE, autoConnect can not set \"true\".");
        }
        // Writes the current autoConnect value before the security mode changes.
        setAutoConnectSettings(autoConnect);

        // Security type
        {
            String command = "";
            // A null securityType, as loadSetting leaves for an unknown mode, takes the same
            // branch as PINCODE and writes mode 2.
            if (securityType == StarBluetoothSecurity.SSP) {
                command = "AT*AGSM=4,1\r";
            } else if (securityType == StarBluetoothSecurity.DISABLE) {
                command = "AT*AGSM=1,1\r";
            } else {
                command = "AT*AGSM=2,1\r";
            }
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            readResponse(null, 0, timeoutMillis);
        }

        // PINCODE security turns auto connect off
        if (securityType == StarBluetoothSecurity.PINCODE) {
            // After PINCODE mode is written, the auto connect settings on the device are written
            // again in their off state.
            setAutoConnectSettings(false);
        }

        // PIN code & Permit pairing
        {
            if (pinCode != null) {
                if ((pinCode.length() < 1) || (pinCode.length() > 16)) {
                    throw new StarIOPortException("The length of entered pin code was invalid. Valid length is from 1 to 16.");
                }
                String command = String.format("AT*AGFP=\"%s\",1\r", pinCode);
                port.writePort(command.getBytes(), 0, command.getBytes().length);
                readResponse(null, 0, timeoutMillis);
            }
            String command = "";
            // Writes 2 for true and 1 for false, the mapping loadSetting reads back.
            if (pairingPermission) {
                command = "AT*AGPM=2,1\r";
            } else {
                command = "AT*AGPM=1,1\r";
            }
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            readResponse(null, 0, timeoutMillis);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * {@inheritDoc}
     */
    public void open() throws StarIOPortException {
        // Calling open() again while it is already open does nothing.
        if (isOpened()) {
            return;
        }

        StarIOPortException e = null;
        try {
            // Waits 1.5 seconds after getting the port before entering command mode.
            port = StarIOPort.getPort(portName, portSettings, timeoutMillis);
            SystemClock.sleep(1500);
            enterCommandMode();
            opened = true;
        } catch (StarIOPortException exception) {
            e = exception;
            StarIOPort.releasePort(port);
            port = null;
            opened = false;
        }

        if (e != null) {
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void close() {
        // clearPairedDevices throws an unchecked exception on failure, but the finally block still
        // releases the port and clears opened first.
        try {
            try {
                clearPairedDevices();
            } finally {
                StarIOPort.releasePort(port);
                port = null;
                opened = false;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads until the printer answers OK and returns the response from the prompt on.
     */
    public final String readResponse(String prompt, int promptOffset,  int timeoutMillis) throws StarIOPortException {
        // Each call has its own timeout, measured from this moment.
        final long firstTime = System.currentTimeMillis();

        byte[] responseData = new byte[512];
        int responseDataCount = 0;
        byte[] tempResponseData = new byte[512];
        String response = "";

        while (true) {
            if (System.currentTimeMillis() - firstTime > timeoutMillis) {
                throw new StarIOPortException("Occured the timeout during reading the response data.");
            }

            SystemClock.sleep(200);
            // Each read appends after the bytes already received, so a reply split across reads is
            // joined; the whole reply has to fit in 512 bytes.
            int size = port.readPort(tempResponseData, responseDataCount, tempResponseData.length - responseDataCount);
            if (size < 0) {
                throw new StarIOPortException("Could not read the response data.");
            }
            responseDataCount += size;
            responseData = new byte[responseDataCount];
            System.arraycopy(tempResponseData, 0, responseData, 0, responseDataCount);
            response = new String(responseData);
            // An ERROR anywhere in the reply fails the command, and it is checked before OK.
            if (response.indexOf("\r\nERROR\r\n") != -1) {
                throw new StarIOPortException("Returned the error response from printer.");
            }
            if (response.indexOf("\r\nOK\r\n") != -1) {
                // Without a prompt the caller gets only the fixed OK text, so the reply's content
                // is not kept.
                if ((prompt == null) || prompt == "") {
                    response = "\r\nOK\r\n";
                } else {
                    int offset = response.indexOf(prompt);
                    // If OK has arrived but the prompt has not, polling continues until the prompt
                    // shows up or the timeout throws.
                    if (offset == -1) {
                        continue;
                    }
                    response = response.substring(offset);
                    if (promptOffset != 0) {
                        // A nonzero promptOffset keeps the prompt plus that many characters; for
                        // example, "*AILBA:" (7 characters) with 12 keeps 19.
                        response = response.substring(0, prompt.length() + promptOffset);
                    }
                }
                break;
            }
        }
        return response;
    }

    /**
     * Used by close(); a null port or failed command leaves as an unchecked exception through
     * sneakyThrow.
     */
    public final void clearPairedDevices() {
        try {
            if (port == null) {
                throw new StarIOPortException("The port is null");
            }

            String command = "AT*ADDM\r";
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            readResponse(null, 0, timeoutMillis);
        } catch (StarIOPortException exception) {
            throw sneakyThrow(exception);
        }
    }

    public final void setAutoConnectSettings(boolean state) throws StarIOPortException {
        {
            // true writes ADDCP 0 and ADNRP 1, and false writes 255 and 0, the values that
            // loadSetting checks.
            String command = String.format("AT*ADDCP=%s,1\r", (state)? "0":"255");
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            readResponse(null, 0, timeoutMillis);
        }

        // auto connect
        {
            String command = String.format("AT*ADNRP=%s,1\r", (state)? "1":"0");
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            readResponse(null, 0, timeoutMillis);
        }

        {
            String command = "";
            if (state) {
                // The two argument strings are fixed values, one for the on state and one for the
                // off state.
                command = String.format("AT*ADWDRP=%s,1\r", "0,0012F3112233,2,1,\"\"");
            }
            else {
                command = String.format("AT*ADWDRP=%s,1\r", "0,000000000000,0,0,\"\"");
            }
            port.writePort(command.getBytes(), 0, command.getBytes().length);
            readResponse(null, 0, timeoutMillis);
        }
    }

    /**
     * Waits 1 second, writes three fixed bytes, and waits 1.5 seconds. It then sends an AILBA
     * query, and only a reply ending in OK with that prompt lets open() mark the port opened.
     */
    public final void enterCommandMode() throws StarIOPortException {
        if (port == null) {
            throw new StarIOPortException("The port is null");
        }

        byte[] buf = new byte[3];
        SystemClock.sleep(1000);

        buf[0] = 0x2F;
        buf[1] = 0x2F;
        buf[2] = 0x2F;
        port.writePort(buf, 0, buf.length);

        SystemClock.sleep(1500);

        String command = "AT*AILBA?\r";
        port.writePort(command.getBytes(), 0, command.getBytes().length);
        readResponse("*AILBA:", 12, timeoutMillis);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so a checked exception passes through undeclared; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) throwable;
    }
}
