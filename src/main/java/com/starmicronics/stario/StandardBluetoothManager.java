/*
 * Manages the Bluetooth settings of a printer reached through a port whose name starts with "BT:".
 * It does this by writing byte commands to a StarIOPort and parsing the replies. A caller
 * constructs it, calls open, calls loadSetting to read each setting and whether the printer
 * supports it, changes values through the setters, calls apply to write them back, and then calls
 * close. The query methods share the open port and fill both the value fields and the capability
 * fields. Apply reads the capabilities first if no read has happened yet, then writes only the
 * supported settings. Query replies are collected by readUntilByte and write replies by
 * readResponse, each polling the port until the field timeoutMillis runs out.
 */
package com.starmicronics.stario;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;
import unnamed.BluetoothSettings;

/**
 * Holds the wanted settings in public fields that the setters validate and apply sends; a null
 * string field means apply leaves that setting untouched on the printer.
 */
public class StandardBluetoothManager implements BluetoothSettings {
    /**
     * Port name and settings of the printer this manager was constructed for.
     */
    public String portName;
    public String portSettings;
    /**
     * Set by open and cleared by close or by a failed open; every query and apply call writes and
     * reads through it, so the port must be open before any of them run.
     */
    public StarIOPort port = null;
    /**
     * Bounds every read loop in readResponse and readUntilByte as well as the getPort call in
     * open; the constructor replaces this default with its argument.
     */
    public int timeoutMillis = 10000;
    public StarBluetoothManager.StarDeviceType deviceType = StarBluetoothManager.StarDeviceType.StarDeviceTypeDesktopPrinter;
    public String bluetoothDeviceName = null;
    public String iOSPortName = null;
    /**
     * Filled by setBluetoothDeviceName together with bluetoothDeviceName, and sent by its own
     * command in apply.
     */
    public String storedDeviceName = null;
    public String pinCode = null;
    /**
     * Tracks whether open succeeded; readSettings and apply throw while it is false.
     */
    public boolean opened = false;
    public boolean autoConnect = false;
    public StarBluetoothManager.StarBluetoothSecurity securityType = StarBluetoothManager.StarBluetoothSecurity.DISABLE;

    /**
     * Each capability starts as NOSUPPORT and changes only when the matching query method runs;
     * apply skips any setting whose capability is not SUPPORT.
     */
    public StarBluetoothManager.StarBluetoothSettingCapability pinCodeCapability;
    public StarBluetoothManager.StarBluetoothSettingCapability bluetoothDeviceNameCapability;
    public StarBluetoothManager.StarBluetoothSettingCapability iOSPortNameCapability;
    public StarBluetoothManager.StarBluetoothSettingCapability storedDeviceNameCapability;
    public StarBluetoothManager.StarBluetoothSettingCapability securityTypeCapability;
    public StarBluetoothManager.StarBluetoothSettingCapability autoConnectCapability;
    public StarBluetoothManager.StarBluetoothSettingCapability pairingPermissionCapability;
    /**
     * Becomes true after the first completed readSettings, so apply fetches the capabilities at
     * most once per instance.
     */
    public boolean settingsRead = false;


    /**
     * Throws for any port name not starting with "BT:", so an instance always refers to a
     * Bluetooth port; all capabilities stay NOSUPPORT until settings are read.
     */
    public StandardBluetoothManager(String portName, String portSettings, int timeoutMillis, StarBluetoothManager.StarDeviceType deviceType) throws StarIOPortException {
        this.pinCodeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.bluetoothDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.iOSPortNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.storedDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.securityTypeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        this.pairingPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        if (portName.startsWith("BT:")) {
            this.portName = portName;
            this.portSettings = portSettings;
            this.timeoutMillis = timeoutMillis;
            this.deviceType = deviceType;
        } else {
            throw new StarIOPortException("This fuction is available form the bluetooth interface.");
        }
    }

    @Override
    public void open() throws StarIOPortException {
        if (!this.isOpened()) {
            try {
                this.port = StarIOPort.getPort(portName, portSettings, this.timeoutMillis);
                this.opened = true;
            } catch (StarIOPortException e) {
                StarIOPort.releasePort(this.port);
                this.port = null;
                this.opened = false;
                throw e;
            }
        }
    }

    @Override
    public boolean isOpened() {
        return this.opened;
    }

    @Override
    public void close() {
        StarIOPort.releasePort(this.port);
        this.port = null;
        this.opened = false;
    }

    @Override
    public void loadSetting() throws StarIOPortException {
        this.readSettings(false);
    }

    /**
     * With isSupported true the query results are dropped, so only the capability fields change
     * and the values the caller set are kept; with false both capabilities and values are
     * replaced. The pin code value is never read back, only its capability. The queries run in a
     * fixed order, each writing a request and waiting for its reply, and an exception from any of
     * them leaves settingsRead false.
     */
    public final void readSettings(boolean isSupported) throws StarIOPortException {
        if (!this.isOpened()) {
            throw new StarIOPortException("Do not open a port.");
        } else {
            if (isSupported) {
                this.queryPinCodeCapability();
                this.queryBluetoothDeviceName();
                this.queryIOSPortName();
                this.queryStoredDeviceName();
                this.queryAutoConnect();
                this.querySecurityType();
            } else {
                this.queryPinCodeCapability();
                this.bluetoothDeviceName = this.queryBluetoothDeviceName();
                this.iOSPortName = this.queryIOSPortName();
                this.storedDeviceName = this.queryStoredDeviceName();
                this.autoConnect = this.queryAutoConnect();
                this.securityType = this.querySecurityType();
            }

            // Pairing permission has no query, so its capability is reported as NOSUPPORT after
            // every read.
            this.pairingPermissionCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
            this.settingsRead = true;
        }
    }

    @Override
    public void apply() throws StarIOPortException {
        if (!this.isOpened()) {
            throw new StarIOPortException("Do not open a port.");
        } else {
            // Capabilities decide which settings get sent; reading with true keeps the values the
            // caller already set.
            if (!this.settingsRead) {
                this.readSettings(true);
            }

            String s;
            byte[] data;
            // Sends the name after a seven-byte header whose last two bytes hold the length, low
            // byte first, so a nine-character name gives 9 then 0. The fifth header byte is the
            // same one queryBluetoothDeviceName uses. A reply whose last byte is 50 or 49 throws
            // and stops apply, and any settings already sent stay sent.
            if (this.bluetoothDeviceNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT && this.bluetoothDeviceName != null) {
                s = this.bluetoothDeviceName;
                List<byte[]> w = new ArrayList<byte[]>();
                // s.length() counts chars while getBytes counts encoded bytes; the setters accept
                // only ASCII characters, so for validated names the two counts agree.
                data = new byte[]{27, 28, 38, 83, 50, (byte) (s.length() % 256), (byte) (s.length() / 256)};
                w.add(data);
                w.add(s.getBytes());
                data = concatBytes(w);
                this.port.writePort(data, 0, data.length);
                data = this.readApplyResponse();
                if (data[data.length - 1] == 50) {
                    throw new StarIOPortException("Returned the non-supported response from printer.");
                }

                if (data[data.length - 1] == 49) {
                    throw new StarIOPortException("Returned the error response from printer.");
                }
            }

            // Same framing as the device name, with the fifth byte taken from the request in
            // queryIOSPortName.
            if (this.iOSPortNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT && this.iOSPortName != null) {
                s = this.iOSPortName;
                List<byte[]> w = new ArrayList<byte[]>();
                data = new byte[]{27, 28, 38, 83, 52, (byte) (s.length() % 256), (byte) (s.length() / 256)};
                w.add(data);
                w.add(s.getBytes());
                data = concatBytes(w);
                this.port.writePort(data, 0, data.length);
                data = this.readApplyResponse();
                if (data[data.length - 1] == 50) {
                    throw new StarIOPortException("Returned the non-supported response from printer.");
                }

                if (data[data.length - 1] == 49) {
                    throw new StarIOPortException("Returned the error response from printer.");
                }
            }

            // Sent even when it equals bluetoothDeviceName, since setBluetoothDeviceName copies
            // its value into both fields.
            if (this.storedDeviceNameCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT && this.storedDeviceName != null) {
                s = this.storedDeviceName;
                List<byte[]> w = new ArrayList<byte[]>();
                data = new byte[]{27, 28, 38, 83, 54, (byte) (s.length() % 256), (byte) (s.length() / 256)};
                w.add(data);
                w.add(s.getBytes());
                data = concatBytes(w);
                this.port.writePort(data, 0, data.length);
                data = this.readApplyResponse();
                if (data[data.length - 1] == 50) {
                    throw new StarIOPortException("Returned the non-supported response from printer.");
                }

                if (data[data.length - 1] == 49) {
                    throw new StarIOPortException("Returned the error response from printer.");
                }
            }

            boolean autoConnectEnabled;
            // Fixed one-byte payload: 48 when auto-connect is on and 49 when off, the same 48 that
            // queryAutoConnect reads back as true.
            if (this.autoConnectCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) {
                autoConnectEnabled = this.autoConnect;
                data = new byte[]{27, 28, 38, 83, 53, 1, 0, 49};
                if (autoConnectEnabled) {
                    data[data.length - 1] = 48;
                }

                this.port.writePort(data, 0, data.length);
                data = this.readApplyResponse();
                if (data[data.length - 1] == 50) {
                    throw new StarIOPortException("Returned the non-supported response from printer.");
                }

                if (data[data.length - 1] == 49) {
                    throw new StarIOPortException("Returned the error response from printer.");
                }
            }

            // Payload 51 selects PINCODE, matching querySecurityType; every other security value
            // is sent as 49.
            if (this.securityTypeCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT) {
                StarBluetoothManager.StarBluetoothSecurity security = this.securityType;
                data = new byte[]{27, 28, 38, 83, 51, 1, 0, 49};
                if (security == StarBluetoothManager.StarBluetoothSecurity.PINCODE) {
                    data[data.length - 1] = 51;
                }

                this.port.writePort(data, 0, data.length);
                data = this.readApplyResponse();
                if (data[data.length - 1] == 50) {
                    throw new StarIOPortException("Returned the non-supported response from printer.");
                }

                if (data[data.length - 1] == 49) {
                    throw new StarIOPortException("Returned the error response from printer.");
                }
            }

            // Sent last among the settings, after the security type, and only when the field holds
            // a value, since no read ever fills it; the length bytes use the same low-then-high
            // order.
            if (this.pinCodeCapability == StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT && this.pinCode != null) {
                s = this.pinCode;
                List<byte[]> w = new ArrayList<byte[]>();
                data = new byte[]{27, 28, 38, 83, 49, (byte) (s.length() % 256), (byte) (s.length() / 256)};
                w.add(data);
                w.add(s.getBytes());
                data = concatBytes(w);
                this.port.writePort(data, 0, data.length);
                data = this.readApplyResponse();
                if (data[data.length - 1] == 50) {
                    throw new StarIOPortException("Returned the non-supported response from printer.");
                }

                if (data[data.length - 1] == 49) {
                    throw new StarIOPortException("Returned the error response from printer.");
                }
            }

            // This closing command is always sent, even when no setting was. Its reply is checked
            // like the others, but with messages about the write.
            data = new byte[]{27, 28, 38, 87};
            this.port.writePort(data, 0, data.length);
            data = this.readApplyResponse();
            if (data[data.length - 1] == 50) {
                throw new StarIOPortException("Returned write non-supported response from printer.");
            }

            if (data[data.length - 1] == 49) {
                throw new StarIOPortException("Returned write error response from printer.");
            }
        }
    }

    public StarBluetoothManager.StarDeviceType getDeviceType() {
        return this.deviceType;
    }

    public String getPortName() {
        return portName;
    }

    public String getPortSettings() {
        return portSettings;
    }

    public int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    @Override
    public String getBluetoothDeviceName() {
        return this.bluetoothDeviceName;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getBluetoothDeviceNameCapability() {
        return this.bluetoothDeviceNameCapability;
    }

    @Override
    public void setBluetoothDeviceName(String bluetoothDeviceName) throws StarIOPortException {
        if (bluetoothDeviceName != null) {
            if (bluetoothDeviceName.length() < 1 || bluetoothDeviceName.length() > 16) {
                throw new StarIOPortException(StringUtils2.newBuilder("Invalid bluetooth device name length. length = ").append(bluetoothDeviceName.length())
                        .toString());
            }

            // The character class covers digits, ASCII letters, space and the listed punctuation;
            // the backslashes escape regex metacharacters.
            if (!bluetoothDeviceName.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
                throw new StarIOPortException("Invalid bluetooth device name characters.");
            }
        }

        this.bluetoothDeviceName = bluetoothDeviceName;
        this.storedDeviceName = bluetoothDeviceName;
    }

    @Override
    public String getiOSPortName() {
        return this.iOSPortName;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getiOSPortNameCapability() {
        return this.iOSPortNameCapability;
    }

    @Override
    public void setiOSPortName(String iOSPortName) throws StarIOPortException {
        if (iOSPortName != null) {
            if (iOSPortName.length() < 1 || iOSPortName.length() > 16) {
                throw new StarIOPortException(StringUtils2.newBuilder("Invalid iOS port name length. length = ").append(iOSPortName.length()).toString());
            }

            if (!iOSPortName.matches("^[0-9a-zA-Z;:!?#$%&,.@_\\-= \\\\/\\*\\+~\\^\\[\\{\\(\\]\\}\\)\\|]+$")) {
                throw new StarIOPortException("Invalid iOS port name characters.");
            }
        }

        this.iOSPortName = iOSPortName;
    }

    @Override
    public String getPinCode() {
        return this.pinCode;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getPinCodeCapability() {
        return this.pinCodeCapability;
    }

    @Override
    public void setPinCode(String pinCode) throws StarIOPortException {
        if (pinCode != null) {
            if (pinCode.length() < 4 || pinCode.length() > 16) {
                throw new StarIOPortException(StringUtils2.newBuilder("Invalid pincode characters length. length = ").append(pinCode.length())
                        .toString());
            }

            if (!pinCode.matches("^[0-9a-zA-Z]+$")) {
                throw new StarIOPortException("Invalid pincode characters.");
            }
        }

        this.pinCode = pinCode;
    }

    @Override
    public boolean getAutoConnect() {
        return this.autoConnect;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getAutoConnectCapability() {
        return this.autoConnectCapability;
    }

    @Override
    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSecurity getSecurityType() {
        return this.securityType;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getSecurityTypeCapability() {
        return this.securityTypeCapability;
    }

    @Override
    public void setSecurityType(StarBluetoothManager.StarBluetoothSecurity securityType) {
        this.securityType = securityType;
    }

    @Override
    public boolean getPairingPermission() {
        return true;
    }

    @Override
    public StarBluetoothManager.StarBluetoothSettingCapability getPairingPermissionCapability() {
        return this.pairingPermissionCapability;
    }

    @Override
    public void setPairingPermission(boolean bluetoothPairingPermission) {
    }

    /**
     * Sends a five-byte read request and waits for a reply that echoes it and ends with a zero
     * byte. If the byte right after the echo is already zero, the printer returned no data, which
     * is taken as no pin code support.
     */
    public final void queryPinCodeCapability() throws StarIOPortException {
        byte[] readBytes = new byte[]{27, 28, 38, 82, 49};
        this.port.writePort(readBytes, 0, readBytes.length);
        byte[] responseBytes = this.readUntilByte(readBytes, (byte) 0, this.timeoutMillis);
        this.pinCodeCapability = responseBytes[readBytes.length] == 0 ? StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT : StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
    }

    /**
     * The name lies between the five-byte echo and the terminating zero. A 10-byte reply holding
     * the echo, four name bytes and 0 gives a string of 10 - 5 - 1 = 4 bytes. An empty value sets
     * NOSUPPORT and returns null.
     */
    public final String queryBluetoothDeviceName() throws StarIOPortException {
        byte[] readBytes = new byte[]{27, 28, 38, 82, 50};
        this.port.writePort(readBytes, 0, readBytes.length);
        byte[] responseBytes = this.readUntilByte(readBytes, (byte) 0, this.timeoutMillis);
        String returnValue;
        if (responseBytes[readBytes.length] == 0) {
            this.bluetoothDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
            returnValue = null;
        } else {
            this.bluetoothDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            returnValue = new String(responseBytes, readBytes.length, responseBytes.length - readBytes.length - 1);
        }

        return returnValue;
    }

    /**
     * Parses the reply the same way as queryBluetoothDeviceName; only the request byte and the
     * capability field differ.
     */
    public final String queryIOSPortName() throws StarIOPortException {
        byte[] readBytes = new byte[]{27, 28, 38, 82, 52};
        this.port.writePort(readBytes, 0, readBytes.length);
        byte[] responseBytes = this.readUntilByte(readBytes, (byte) 0, this.timeoutMillis);
        String returnValue;
        if (responseBytes[readBytes.length] == 0) {
            this.iOSPortNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
            returnValue = null;
        } else {
            this.iOSPortNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            returnValue = new String(responseBytes, readBytes.length, responseBytes.length - readBytes.length - 1);
        }

        return returnValue;
    }

    /**
     * Same parsing again, filling storedDeviceNameCapability from the request byte that apply also
     * uses for the stored name.
     */
    public final String queryStoredDeviceName() throws StarIOPortException {
        byte[] readBytes = new byte[]{27, 28, 38, 82, 54};
        this.port.writePort(readBytes, 0, readBytes.length);
        byte[] responseBytes = this.readUntilByte(readBytes, (byte) 0, this.timeoutMillis);
        String returnValue;
        if (responseBytes[readBytes.length] == 0) {
            this.storedDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
            returnValue = null;
        } else {
            this.storedDeviceNameCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            returnValue = new String(responseBytes, readBytes.length, responseBytes.length - readBytes.length - 1);
        }

        return returnValue;
    }

    /**
     * Any non-empty reply marks support, and only a first data byte of 48 means auto-connect is
     * on. Unsupported replies also return false, so callers must check autoConnectCapability to
     * tell the two apart.
     */
    public final boolean queryAutoConnect() throws StarIOPortException {
        byte[] readBytes = new byte[]{27, 28, 38, 82, 53};
        this.port.writePort(readBytes, 0, readBytes.length);
        byte[] responseBytes = this.readUntilByte(readBytes, (byte) 0, this.timeoutMillis);
        boolean returnValue = false;
        if (responseBytes[readBytes.length] == 0) {
            this.autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            this.autoConnectCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            if (responseBytes[readBytes.length] == 48) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    /**
     * Returns DISABLE both when the setting is unsupported and when the first data byte is
     * anything other than 51, which maps to PINCODE.
     */
    public final StarBluetoothManager.StarBluetoothSecurity querySecurityType() throws StarIOPortException {
        StarBluetoothManager.StarBluetoothSecurity returnValue = StarBluetoothManager.StarBluetoothSecurity.DISABLE;
        byte[] readBytes = new byte[]{27, 28, 38, 82, 51};
        this.port.writePort(readBytes, 0, readBytes.length);
        byte[] responseBytes = this.readUntilByte(readBytes, (byte) 0, this.timeoutMillis);
        if (responseBytes[readBytes.length] == 0) {
            this.securityTypeCapability = StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT;
        } else {
            this.securityTypeCapability = StarBluetoothManager.StarBluetoothSettingCapability.SUPPORT;
            if (responseBytes[readBytes.length] == 51) {
                returnValue = StarBluetoothManager.StarBluetoothSecurity.PINCODE;
            }
        }

        return returnValue;
    }

    /**
     * Turns a null from readResponse into an exception, so apply can index the last byte without a
     * null check.
     */
    private byte[] readApplyResponse() throws StarIOPortException {
        byte[] response = this.readResponse(this.timeoutMillis);
        if (response == null) {
            throw new StarIOPortException("Read unexpected response data.");
        }
        return response;
    }

    // Returns null when the first four bytes are not a status response header.
    public final byte[] readResponse(int timeoutMillis) throws StarIOPortException {
        // Polls into a 128-byte buffer, sleeping 100 ms between reads while fewer than four bytes
        // have arrived; once the field timeoutMillis has elapsed, it throws.
        int readCount = 0;
        byte[] buf2 = new byte[128];
        long loopFlag = System.currentTimeMillis();

        while (System.currentTimeMillis() - loopFlag <= (long) this.timeoutMillis) {
            // A negative count from readPort is treated as a failed read and aborts at once.
            int rcvReadSize = this.port.readPort(buf2, readCount, buf2.length - readCount);
            if (rcvReadSize < 0) {
                throw new StarIOPortException("Could not read the response data.");
            }

            readCount += rcvReadSize;
            // Decides on the first read that brings the count to four or more, without waiting for
            // later bytes, and the copy holds exactly what has been read. A header whose fourth
            // byte is 48, 49 or 50 is accepted, and apply then checks the last byte of the copy.
            if (readCount >= 4) {
                if (buf2[0] == 27 && buf2[1] == 28 && buf2[2] == 38 && (buf2[3] == 48 || buf2[3] == 49 || buf2[3] == 50)) {
                    byte[] temp = new byte[readCount];
                    System.arraycopy(buf2, 0, temp, 0, readCount);
                    return temp;
                }

                return null;
            } else {
                SystemClock.sleep(100L);
            }
        }

        throw new StarIOPortException("Occured the timeout during reading the response data.");
    }

    /**
     * Waits for a reply that starts with the exact request bytes and holds a byte equal to endCode
     * after them, then returns everything read so far. Each pass sleeps 100 ms before appending to
     * a 256-byte buffer, and the loop is bounded by the field timeoutMillis.
     */
    public final byte[] readUntilByte(byte[] sendBytes, byte endCode, int timeoutMillis) throws StarIOPortException {
        int readCount = 0;
        byte[] buf2 = new byte[256];
        long loopFlag = System.currentTimeMillis();

        while (System.currentTimeMillis() - loopFlag <= (long) this.timeoutMillis) {
            SystemClock.sleep(100L);
            int rcvReadSize = this.port.readPort(buf2, readCount, buf2.length - readCount);
            if (rcvReadSize < 0) {
                throw new StarIOPortException("Could not read the response data.");
            }

            readCount += rcvReadSize;
            byte[] temp = new byte[readCount];
            System.arraycopy(buf2, 0, temp, 0, readCount);
            // Checks only once the echo plus at least two more bytes are present, for example 7
            // bytes for a 5-byte request, so one data byte followed by the end code is complete. A
            // mismatch in the echo throws at once rather than waiting.
            if (readCount >= sendBytes.length + 1 + 1) {
                for (int i = 0; i < sendBytes.length; ++i) {
                    if (sendBytes[i] != temp[i]) {
                        throw new StarIOPortException("Read unexpected response data.");
                    }
                }

                // Scans backwards from the newest byte. A -1 byte ends this pass without a match,
                // so reading goes on until the end code arrives after it or time runs out.
                for (int i = readCount - 1; i >= sendBytes.length; --i) {
                    if (temp[i] == endCode) {
                        return temp;
                    }

                    if (temp[i] == -1) {
                        break;
                    }
                }
            }
        }

        throw new StarIOPortException("Occured the timeout during reading the response data.");
    }

    /**
     * Sums the lengths first so that one array of the exact size is allocated, then copies each
     * piece in list order; an empty list yields a zero-length array.
     */
    public static byte[] concatBytes(List<byte[]> w) {
        int totalLength = 0;

        int writeIndex;
        for (writeIndex = 0; writeIndex < w.size(); ++writeIndex) {
            totalLength += w.get(writeIndex).length;
        }

        byte[] writeBuffer = new byte[totalLength];
        writeIndex = 0;

        for (int i = 0; i < w.size(); ++i) {
            System.arraycopy(w.get(i), 0, writeBuffer, writeIndex, w.get(i).length);
            writeIndex += w.get(i).length;
        }

        return writeBuffer;
    }
}
