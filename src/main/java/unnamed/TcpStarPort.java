/*
 * Implements a StarIOPort over TCP: the constructor parses the settings string into socket options
 * and a target port, then opens the data socket, using a UDP query to port 22222 to pick a port
 * when the settings name none. writePort sends bytes in 1024-byte pieces, and readPort hands out
 * bytes from a payload buffer that readFrame or readRemainder fill from the data socket; the
 * shared fields payload, bufferOffset and bytesRemaining track that buffer. fetchStatus parses
 * status frames from the data socket or queries a second connection on port 9101, and caches the
 * newest result in lastStatus, which it always returns. beginCheckedBlock and endCheckedBlock wrap
 * a print job in command sequences and poll that status until the printer confirms each step or a
 * wait of at least 10000 ms runs out. discoverPorts broadcasts the same UDP query to list printers
 * on the network.
 */
package unnamed;

import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.stario.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * All state is held in public fields shared by the methods below, so changing how one field is set
 * affects connect, fetchStatus and readPort together.
 */
public class TcpStarPort extends StarIOPort {
    /**
     * Bytes received but not yet handed out by readPort; filled by readFrame or readRemainder,
     * read from index bufferOffset, and set back to null once bytesRemaining reaches zero.
     */
    public byte[] payload;
    /**
     * Data connection opened by connect; print data, in-band status frames and command replies all
     * travel over it.
     */
    public Socket socket;
    public DataOutputStream socketOut;
    public DataInputStream socketIn;
    /**
     * Short-lived second connection to port 9101, opened and closed inside a single fetchStatus
     * call whenever status is queried out of band.
     */
    public Socket statusSocket;
    public DataOutputStream statusOut;
    public DataInputStream statusIn;
    /**
     * Expected to start with a four-character prefix such as "TCP:", which connect and fetchStatus
     * strip to get the host name.
     */
    public String portName;
    public String portSettings;
    /**
     * Milliseconds used for connecting, for blocking reads, and for the UDP search window; the
     * checked-block and command helpers raise values at or below 10000 to 10000.
     */
    public int timeout;
    /**
     * Wait used by endCheckedBlock; starts equal to timeout and can be replaced by waitForSequence
     * or setEndCheckedBlockTimeoutMillis.
     */
    public int endBlockTimeout;
    /**
     * Compared by reference with the literals "StarLine" and "ESCPOS" to choose the command set
     * and the status path.
     */
    public String emulation = "StarLine";
    public String modelName = "";
    public String firmwareVersion = "";
    /**
     * Model string taken from the UDP reply by searchPrinter; it stays empty when the settings
     * already named a port, because no search runs then, so the model-specific branches later do
     * not apply.
     */
    public String modelId = "";
    /**
     * Version text cut from the same UDP reply for one model id; prepareAirCash parses its first
     * three characters and getDipSwitchInformation compares it with "1.0".
     */
    public String aircashVersion = "";
    /**
     * Counts forced reads on a 910 port within one fetchStatus call; it is reset to 0 when the
     * loop stops reading.
     */
    public int pollCount = 0;
    /**
     * 0 means no port chosen yet; set from the settings or by searchPrinter, and the value 9101 on
     * a searched port routes status queries to the second socket.
     */
    public int tcpPort = 0;
    public boolean keepAlive = false;
    public boolean noDelay = true;
    /**
     * True only when the settings held a parseable four-character number starting with 910; that
     * number then becomes the data port.
     */
    public boolean is910 = false;
    public StarPrinterStatus lastStatus;
    /**
     * bufferOffset is the next unread index in payload and bytesRemaining the count left; readPort
     * serves from the buffer whenever bytesRemaining is above zero.
     */
    public int bufferOffset = 0;
    public int bytesRemaining = 0;

    /**
     * Parses the settings, then connects at once, so a constructed port either holds an open data
     * socket or the constructor has thrown.
     */
    public TcpStarPort(String portName, String portSettings, int timeout) throws StarIOPortException {
        this.portName = portName;
        this.portSettings = portSettings;
        this.timeout = timeout;
        this.endBlockTimeout = timeout;
        // Settings containing PORTABLE in any case are split on semicolons and only one-character
        // tokens count, e.g. "Portable;a" turns keep-alive on and leaves no-delay on, while a
        // token "n" turns no-delay off.
        if (portSettings.toUpperCase(Locale.US).contains("PORTABLE")) {
            String s = portSettings;
            for (String parla : s.split(";")) {
                if (parla.length() == 1) {
                    String id = parla;
                    if (id.equals("a")) {
                        this.keepAlive = true;
                    } else if (id.equals("n")) {
                        this.noDelay = false;
                    } else if (id.equals("z")) {
                    }
                }
            }
        } else {
            // Without PORTABLE, a lower-case a or n anywhere in the string counts, e.g. "9100;a"
            // gives keep-alive on and no-delay still on since it holds no n.
            this.keepAlive = portSettings.contains("a");
            this.noDelay = !portSettings.contains("n");
            boolean hasDeviceName = portSettings.contains("z");
        }
        // Takes the four characters starting at the first "910", e.g. "9103" gives tcpPort 9103
        // and is910 true; "910x" fails to parse and leaves tcpPort 0 so connect searches by UDP,
        // and a "910" with fewer than four characters from its start is ignored.
        int offset = portSettings.indexOf("910");
        if (offset != -1 && portSettings.length() >= offset + 4) {
            String num = portSettings.substring(offset, offset + 4);
            try {
                this.tcpPort = Integer.parseInt(num);
                this.is910 = true;
            } catch (NumberFormatException e) {
                this.tcpPort = 0;
            }
        }
        // The cache starts offline so fetchStatus has something to return, and reports an offline
        // printer, before any status reply has been parsed.
        this.lastStatus = new StarPrinterStatus();
        this.lastStatus.offline = true;
        connect();
    }

    /**
     * Case-insensitive check for a "TCP:" prefix; names shorter than four characters return false
     * before substring could throw.
     */
    public static boolean isTcpPort(String portname) {
        if (portname.length() < 4) {
            return false;
        }
        boolean isTcp = portname.substring(0, 4).equalsIgnoreCase("TCP:");
        return isTcp;
    }

    /**
     * Runs two broadcast rounds, each on its own UDP socket bound to local port 22222, adding one
     * PortInfo per reply with a usable address; the first round adds every such reply, and the
     * method returns whatever was collected once both rounds end.
     */
    public static ArrayList<PortInfo> discoverPorts() throws StarIOPortException {
        DatagramPacket dp = null;
        DatagramSocket skt = null;
        // The same query bytes searchPrinter sends; replies are read below at fixed offsets.
        byte[] queryData = {83, 84, 82, 95, 66, 67, 65, 83, 84, 0, 0, 0, 0, 0, 0, 0, 82, 81, 49, 46, 48, 46, 48, 0, 0, 28, 100, 49};
        ArrayList<PortInfo> returnIfs = new ArrayList<>();
        int i = 0;
        boolean found = false;
        while (i < 2) {
            try {
                // If local port 22222 cannot be bound, the resulting IOException ends discovery
                // with a StarIOPortException instead of an empty list.
                skt = new DatagramSocket(22222);
                InetAddress addr = InetAddress.getByName("255.255.255.255");
                dp = new DatagramPacket(queryData, queryData.length, addr, 22222);
                skt.send(dp);
                long terminationTime = System.currentTimeMillis();
                while (true) {
                    byte[] buffer = new byte[1024];
                    dp = new DatagramPacket(buffer, 1024);
                    // Each receive waits at most 3000 ms; the SocketTimeoutException it then
                    // throws is the normal end of a round.
                    skt.setSoTimeout(3000);
                    skt.receive(dp);
                    // Bytes 88 to 91 of the reply form the IPv4 address, masked with 255 so they
                    // print unsigned, e.g. byte -64 becomes 192.
                    String ipAddress = Integer.toString(buffer[88] & 255) + ".";
                    String ipAddress2 = (ipAddress + Integer.toString(buffer[89] & 255) + ".") + Integer.toString(buffer[90] & 255) + ".";
                    String ipAddress3 = ipAddress2 + Integer.toString(buffer[91] & 255);
                    String portName = "TCP:" + ipAddress3;
                    if (ipAddress3.equals("0.0.0.0")) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - terminationTime > 3000) {
                            break;
                        }
                        continue;
                    }
                    // Bytes 78 to 83 become a lower-case, colon-separated MAC address with two hex
                    // digits per byte, which later rounds use as the key for skipping repeats.
                    String macAddress = (("" + String.format("%1$02x", Integer.valueOf(buffer[78] & 255)) + ":") + String.format("%1$02x", Integer.valueOf(buffer[79] & 255)) + ":") + String.format("%1$02x", Integer.valueOf(buffer[80] & 255)) + ":";
                    macAddress = macAddress + String.format("%1$02x", Integer.valueOf(buffer[81] & 255)) + ":";
                    macAddress = macAddress + String.format("%1$02x", Integer.valueOf(buffer[82] & 255)) + ":";
                    macAddress = macAddress + String.format("%1$02x", Integer.valueOf(buffer[83] & 255));
                    // The device name is read from offset 204 up to the first zero byte, capped at
                    // 64 bytes, and decoded with the platform default charset.
                    int nameLength = 0;
                    while (nameLength < 64 && buffer[nameLength + 204] != 0) {
                        nameLength++;
                    }
                    String deviceName = new String(buffer, 204, nameLength);
                    // from the second round on, skip devices that already answered
                    boolean dup = false;
                    if (found) {
                        Iterator<PortInfo> it = returnIfs.iterator();
                        while (it.hasNext()) {
                            PortInfo foundIF = it.next();
                            if (foundIF.getMacAddress().equals(macAddress)) {
                                dup = true;
                                break;
                            }
                        }
                    }
                    if (!dup) {
                        PortInfo port = new PortInfo(portName, macAddress, deviceName, "");
                        returnIfs.add(port);
                    }
                }
            } catch (SocketTimeoutException e) {
                // no further replies in this round
            } catch (IOException e) {
                throw new StarIOPortException(e.getMessage());
            } finally {
                // Closing here frees local port 22222 so the next round, or a later searchPrinter
                // call, can bind it again.
                if (skt != null) {
                    skt.close();
                }
            }
            i++;
            found = true;
        }
        return returnIfs;
    }

    /**
     * Chooses the data port and opens the data socket; the host is the port name after its
     * four-character prefix, so "TCP:host" connects to host.
     */
    public synchronized void connect() throws StarIOPortException {
        boolean printerIsEnable = false;
        String modelname = this.portName.substring(4);
        try {
            // tcpPort 0 means the settings gave no port, so a UDP search decides whether the
            // printer answers and may set tcpPort; 9100 to 9109 from the settings skip the search,
            // and any other value is refused.
            if (this.tcpPort == 0) {
                printerIsEnable = searchPrinter(modelname);
            } else if (this.tcpPort >= 9100 && this.tcpPort <= 9109) {
                printerIsEnable = true;
            } else {
                throw new StarIOPortException("Not supported port number");
            }
            if (!printerIsEnable) {
                // A failed search becomes an IOException so the catch below maps it to the
                // power-off message, as printerIsEnable is still false.
                throw new IOException();
            }
            // Unless the settings named a 910x port, data always goes to 9100, even when
            // searchPrinter set tcpPort to 9101; that value only routes status queries in
            // fetchStatus.
            int portNum = 9100;
            if (this.is910) {
                portNum = this.tcpPort;
            }
            // An unresolved host makes socket.connect throw UnknownHostException, which is
            // reported as a connection failure below.
            InetSocketAddress address = new InetSocketAddress(modelname, portNum);
            this.socket = new Socket();
            // The same timeout bounds the connect attempt and every later blocking read on this
            // socket.
            this.socket.setSoTimeout(this.timeout);
            this.socket.setKeepAlive(this.keepAlive);
            this.socket.setTcpNoDelay(this.noDelay);
            this.socket.setReuseAddress(true);
            this.socket.connect(address, this.timeout);
            this.socketOut = new DataOutputStream(this.socket.getOutputStream());
            this.socketIn = new DataInputStream(this.socket.getInputStream());
            // In ESCPOS mode one command is written right after connecting, before any caller
            // data.
            if ("ESCPOS" == this.emulation) {
                byte[] initCommand = {29, 97, -1};
                this.socketOut.write(initCommand);
            }
        } catch (UnknownHostException e) {
            throw new StarIOPortException("Cannot connect to printer");
        } catch (IOException e2) {
            // With a 910x port the socket's own message is passed on; otherwise a printer that
            // answered the search but refused the connection is reported busy, and one that never
            // answered is reported powered off.
            if (this.is910) {
                throw new StarIOPortException(e2.getMessage());
            }
            if (printerIsEnable) {
                throw new StarIOPortException("TCP Port " + Integer.toString(this.tcpPort) + " is busy.");
            }
            throw new StarIOPortException("Printer is power off.");
        }
    }

    /**
     * Turns bytes that are not a status header into payload for readPort. After a full 7-byte read
     * more bytes may be waiting, so up to 193 more are read to reach a 200-byte total, while a
     * shorter first read is kept as is; e.g. 7 bytes plus 50 extra give a 57-byte payload with
     * bufferOffset 0.
     */
    public final void readRemainder(byte[] data, int bytesRead) throws IOException {
        byte[] extra = new byte[200];
        int extraBytes = 0;
        if (bytesRead == 7) {
            extraBytes = this.socketIn.read(extra, 0, 200 - bytesRead);
        }
        this.payload = new byte[bytesRead + extraBytes];
        for (int i = 0; i < bytesRead; i++) {
            this.payload[i] = data[i];
        }
        for (int i2 = 0; i2 < extraBytes; i2++) {
            this.payload[i2 + bytesRead] = extra[i2];
        }
        this.bytesRemaining = this.payload.length;
        this.bufferOffset = 0;
    }

    /**
     * Completes a status frame whose 7-byte header is already in data, reading the rest from the
     * data socket. Any count mismatch throws ErrorCodeException carrying the offending length or
     * count in errorCode, so a single short read fails the frame instead of being retried. Only an
     * extended block with a known leading pair fills payload; otherwise the frame is consumed and
     * the count read is returned.
     */
    public final int readFrame(byte[] data) throws IOException, ErrorCodeException {
        // The value Util.a returns for the first header byte is used as the total frame length and
        // must lie between 7 and the buffer size, e.g. 9 means two more bytes follow the header.
        int length = Util.a(data[0]);
        if (length < 7 || length > data.length) {
            ErrorCodeException e0 = new ErrorCodeException("ABS not found");
            e0.errorCode = length;
            throw e0;
        }
        // The body lands right after the 7 header bytes, so positions in data match positions in
        // the frame.
        int bytesRead = this.socketIn.read(data, 7, length - 7);
        if (bytesRead != length - 7) {
            ErrorCodeException e = new ErrorCodeException("ABS not found");
            e.errorCode = bytesRead;
            throw e;
        }
        // Bit 0x80 of the second header byte flags an extended block whose 2-byte big-endian
        // length follows, e.g. bytes 0x01 0x04 give 260, which a 200-byte buffer rejects.
        if ((data[1] & 128) == 128) {
            int bytesRead2 = this.socketIn.read(data, 0, 2);
            if (bytesRead2 != 2) {
                ErrorCodeException e2 = new ErrorCodeException("ABS not found");
                e2.errorCode = bytesRead2;
                throw e2;
            }
            int length2 = (data[1] & 255) + ((data[0] & 255) << 8);
            // A zero-length block carries nothing, so 2 is returned without touching payload.
            if (length2 == 0) {
                return bytesRead2;
            }
            if (length2 > data.length) {
                ErrorCodeException e4 = new ErrorCodeException("ABS not found");
                e4.errorCode = length2;
                throw e4;
            }
            // The block is read over the start of data, replacing the header; its first two bytes
            // then decide where the payload length sits.
            int bytesRead3 = this.socketIn.read(data, 0, length2);
            if (bytesRead3 != length2) {
                ErrorCodeException e3 = new ErrorCodeException("ABS not found");
                e3.errorCode = bytesRead3;
                throw e3;
            }
            // the position of the payload length depends on the frame type
            int sizeIndex = -1;
            boolean found = false;
            // E.g. leading bytes 49 and 48 give sizeIndex 6, so the length is bytes 6 and 7
            // big-endian and the payload starts at byte 8; pairs not listed leave found false and
            // produce no payload.
            if ((data[0] == 48 && data[1] == 49) || (data[0] == 48 && data[1] == 50)) {
                sizeIndex = 4;
                found = true;
            } else if (data[0] == 49 && data[1] == 48) {
                sizeIndex = 6;
                found = true;
            } else if (data[0] == 49 && data[1] == 49) {
                sizeIndex = 4;
                found = true;
            } else if ((data[0] == 49 && data[1] == 50) || (data[0] == 49 && data[1] == 51)) {
                sizeIndex = 6;
                found = true;
            } else if (data[0] == 49 && data[1] == 52) {
                sizeIndex = 5;
                found = true;
            } else if (data[0] == 49 && data[1] == 53) {
                sizeIndex = 6;
                found = true;
            } else if (data[0] == 49 && data[1] == 54) {
                sizeIndex = 4;
                found = true;
            } else if ((data[0] == 49 && data[1] == 55) || (data[0] == 49 && data[1] == 56)) {
                sizeIndex = 6;
                found = true;
            } else if (data[0] == 49 && data[1] == 57) {
                sizeIndex = 4;
                found = true;
            } else if ((data[0] == 50 && data[1] == 49) || (data[0] == 50 && data[1] == 50)) {
                sizeIndex = 6;
                found = true;
            } else if (data[0] == 53 && data[1] == 48) {
                sizeIndex = 4;
                found = true;
            } else if ((data[0] == 53 && data[1] == 49) || ((data[0] == 54 && data[1] == 49) || ((data[0] == 54 && data[1] == 50) || (data[0] == 65 && data[1] == 48)))) {
                sizeIndex = 6;
                found = true;
            } else if (data[0] == 65 && data[1] == 49) {
                sizeIndex = 4;
                found = true;
            }
            if (found) {
                int dataLength = (data[sizeIndex + 1] & 255) + ((data[sizeIndex + 0] & 255) << 8);
                // The payload must fit after the two length bytes, e.g. with a 200-byte buffer and
                // sizeIndex 6 at most 192 bytes are accepted.
                if (dataLength > data.length - sizeIndex - 2) {
                    ErrorCodeException e5 = new ErrorCodeException("ABS not found");
                    e5.errorCode = dataLength;
                    throw e5;
                }
                this.payload = new byte[dataLength];
                for (int index = 0; index < dataLength; index++) {
                    this.payload[index] = data[index + sizeIndex + 2];
                }
                // From here readPort serves these bytes before it reads the socket again.
                this.bytesRemaining = dataLength;
                this.bufferOffset = 0;
            }
            return bytesRead3;
        }
        return bytesRead;
    }

    /**
     * Sends the discovery query straight to one host on UDP port 22222, waiting 2000 ms per
     * attempt and retrying until this.timeout milliseconds have passed. A reply sets modelId, may
     * set tcpPort and aircashVersion, and returns true; if every attempt times out the result is
     * false, and socket errors set tcpPort to 9100 and return false.
     */
    public final synchronized boolean searchPrinter(String modelname) throws StarIOPortException {
        InetAddress addr;
        try {
            // A host name that cannot be resolved fails here, before any UDP traffic.
            addr = InetAddress.getByName(modelname);
        } catch (Exception e) {
            throw new StarIOPortException("Failed to find printer");
        }
        byte[] receiveData = new byte[512];
        byte[] sendData = {83, 84, 82, 95, 66, 67, 65, 83, 84, 0, 0, 0, 0, 0, 0, 0, 82, 81, 49, 46, 48, 46, 48, 0, 0, 28, 100, 49};
        long terminationTime = System.currentTimeMillis() + this.timeout;
        do {
            DatagramPacket dp = new DatagramPacket(sendData, sendData.length, addr, 22222);
            DatagramSocket skt = null;
            try {
                // A fresh socket is bound to local port 22222 on each attempt; if binding fails,
                // for instance while discoverPorts holds that port, the search gives up with
                // false.
                skt = new DatagramSocket(22222);
                skt.setSoTimeout(2000);
                skt.send(dp);
            } catch (SocketException e2) {
                if (skt != null) {
                    skt.close();
                }
                this.tcpPort = 9100;
                return false;
            } catch (IOException e3) {
                if (skt != null) {
                    skt.close();
                }
                this.tcpPort = 9100;
                return false;
            }
            DatagramPacket incomingPacket = new DatagramPacket(receiveData, 512);
            try {
                skt.receive(incomingPacket);
                byte[] data = incomingPacket.getData();
                int modelNameLength = 0;
                // The model id is the zero-terminated text at offset 36, at most 100 bytes,
                // decoded with the default charset.
                while (modelNameLength < 100) {
                    if (data[modelNameLength + 36] == 0) {
                        break;
                    }
                    modelNameLength++;
                }
                byte[] modelNameBuffer = new byte[modelNameLength];
                System.arraycopy(data, 36, modelNameBuffer, 0, modelNameLength);
                this.modelId = new String(modelNameBuffer);
                // Two model ids select port 9100 and two others 9101; any other id returns true
                // with tcpPort unchanged, which is 0 when called from connect, and connect still
                // uses 9100.
                if (!this.modelId.equals("IFBD-HE05/06") && !this.modelId.equals("TSP100LAN")) {
                    if (this.modelId.equals("IFBD-HE07/08")) {
                        this.tcpPort = 9101;
                        return true;
                    }
                    if (!this.modelId.equals("DK-AirCash")) {
                        return true;
                    }
                    this.tcpPort = 9101;
                    int versionOffset = 0;
                    // The scan starts at offset 52 but the copy starts at 53, so the first byte is
                    // skipped: non-zero bytes at 52 to 55 followed by a zero give versionOffset 4
                    // and a three-byte version from 53 to 55; a zero at 52 clamps the length to 0.
                    while (versionOffset < 100 && data[versionOffset + 52] != 0) {
                        versionOffset++;
                    }
                    int versionLength = Math.max(versionOffset - 1, 0);
                    byte[] versionBuffer = new byte[versionLength];
                    System.arraycopy(data, 53, versionBuffer, 0, versionLength);
                    this.aircashVersion = new String(versionBuffer);
                    return true;
                }
                this.tcpPort = 9100;
                return true;
            } catch (SocketTimeoutException e4) {
            } catch (IOException e5) {
                this.tcpPort = 9100;
                return false;
            } finally {
                // skt is not null here, since a failed bind or send already returned; closing it
                // lets the next attempt bind port 22222 again.
                skt.close();
            }
        } while (terminationTime > System.currentTimeMillis());
        // Reached only after every attempt within the window timed out.
        return false;
    }

    /**
     * Returns the cached lastStatus after first refreshing it from what the printer has sent or,
     * on a 9101 port, by asking the status port directly. In StarLine mode the loop keeps parsing
     * frames while bytes are waiting, so the newest frame wins, and stops once none are left.
     * isEndCheckedBlock only matters for a 4-byte reply from the status port, where it turns
     * success into an exception.
     */
    public final synchronized StarPrinterStatus fetchStatus(boolean isEndCheckedBlock) throws StarIOPortException {
        StarPrinterStatus status = new StarPrinterStatus();
        // Reconnects only when the socket has never connected.
        if (!this.socket.isConnected()) {
            connect();
        }
        try {
            if ("StarLine" == this.emulation) {
                while (true) {
                    boolean hasData;
                    if (this.is910) {
                        // poll the stream at most twice before falling back to the cached status
                        if (this.pollCount < 2 && (this.socketIn.available() != 0 || this.pollCount == 0)) {
                            this.pollCount++;
                            hasData = true;
                        } else {
                            this.pollCount = 0;
                            hasData = false;
                        }
                    } else {
                        hasData = this.socketIn.available() != 0;
                    }
                    if (!hasData) {
                        // The out-of-band query runs only for a searched port that chose 9101;
                        // 910x ports and 9100 return the cached status when nothing is waiting.
                        if (this.tcpPort == 9101 && !this.is910) {
                            // query the status port directly
                            String modelname = this.portName.substring(4);
                            try {
                                InetSocketAddress address = new InetSocketAddress(modelname, 9101);
                                this.statusSocket = new Socket();
                                this.statusSocket.setSoTimeout(this.timeout);
                                this.statusSocket.connect(address, this.timeout);
                                this.statusOut = new DataOutputStream(this.statusSocket.getOutputStream());
                                this.statusIn = new DataInputStream(this.statusSocket.getInputStream());
                                byte[] checkStatusCommand = {51};
                                this.statusOut.write(checkStatusCommand, 0, 1);
                                byte[] buffer = new byte[264];
                                int statusBytesRead = this.statusIn.read(buffer, 0, buffer.length);
                                // A reply of 7 or more bytes updates the cache only if the header
                                // bits match the masks; a mismatch still ends the loop with the
                                // cache unchanged.
                                if (statusBytesRead >= 7) {
                                    boolean resp = false;
                                    if ((buffer[0] & 17) == 1 && (buffer[1] & 145) == 128 && (buffer[2] & 145) == 0 && (buffer[3] & 145) == 0 && (buffer[4] & 145) == 0 && (buffer[5] & 145) == 0 && (buffer[6] & 145) == 0) {
                                        resp = true;
                                    }
                                    if (resp) {
                                        // The copy is clamped to the length of status.raw, since
                                        // the reply buffer holds up to 264 bytes.
                                        if (statusBytesRead > status.raw.length) {
                                            status.rawLength = status.raw.length;
                                        } else {
                                            status.rawLength = statusBytesRead;
                                        }
                                        System.arraycopy(buffer, 0, status.raw, 0, status.rawLength);
                                        Util.b(status);
                                        this.lastStatus = (StarPrinterStatus) status.clone();
                                    }
                                    break;
                                }
                                // A 4-byte reply only clears the offline flag when its bits match;
                                // any other length below 7 is an error.
                                if (statusBytesRead != 4) {
                                    throw new StarIOPortException("Failed to read status");
                                }
                                if ((buffer[0] & 144) == 16 && (buffer[1] & 144) == 0 && (buffer[2] & 144) == 0 && (buffer[3] & 144) == 0) {
                                    this.lastStatus.offline = false;
                                }
                                // For an end-of-block check the 4-byte reply counts as a failure
                                // even after it cleared offline.
                                if (isEndCheckedBlock) {
                                    throw new StarIOPortException("Failed to read status");
                                }
                                break;
                            } catch (UnknownHostException e4) {
                                throw new StarIOPortException("Cannot connect to printer");
                            } catch (IOException e5) {
                                throw new StarIOPortException(e5.getMessage());
                            } finally {
                                // The status streams and socket are closed whatever happened, with
                                // close errors ignored, so every call opens a new connection.
                                try {
                                    if (this.statusOut != null) {
                                        this.statusOut.close();
                                    }
                                } catch (IOException e) {
                                }
                                try {
                                    if (this.statusIn != null) {
                                        this.statusIn.close();
                                    }
                                } catch (IOException e2) {
                                }
                                try {
                                    if (this.statusSocket != null) {
                                        this.statusSocket.close();
                                    }
                                } catch (IOException e3) {
                                }
                            }
                        }
                        return this.lastStatus;
                    }
                    // On a 9101 port the bytes waiting on the data socket are read into status.raw
                    // and discarded, and the loop checks again until none are waiting.
                    if (this.tcpPort == 9101 && !this.is910) {
                        this.socketIn.read(status.raw, 0, status.raw.length);
                        continue;
                    }
                    // Fixed 7-byte header first; the value Util.a returns for its first byte is
                    // checked and used as the total frame length, and the rest is read after it.
                    if (this.socketIn.read(status.raw, 0, 7) != 7) {
                        throw new StarIOPortException("Failed to get status");
                    }
                    status.rawLength = 7;
                    int length = Util.a(status.raw[0]);
                    if (length < 7 || length > status.raw.length) {
                        throw new StarIOPortException("Failed to get status");
                    }
                    int bytesRead = this.socketIn.read(status.raw, status.rawLength, length - 7);
                    if (bytesRead != length - 7) {
                        throw new StarIOPortException("Failed to get status");
                    }
                    status.rawLength = status.rawLength + bytesRead;
                    // An extended block is read into a scratch buffer and dropped; its length must
                    // not exceed 100 bytes.
                    if ((status.raw[1] & 128) == 128) {
                        byte[] content = new byte[100];
                        if (this.socketIn.read(content, 0, 2) != 2) {
                            throw new StarIOPortException("Failed to get status");
                        }
                        int dataLength = (content[1] & 255) + ((content[0] & 255) << 8);
                        if (dataLength > content.length) {
                            throw new StarIOPortException("Failed to get status");
                        }
                        if (dataLength > 0 && this.socketIn.read(content, 0, dataLength) != dataLength) {
                            throw new StarIOPortException("Failed to get status");
                        }
                    }
                    // status is refilled by the next frame in this loop, so lastStatus receives a
                    // clone rather than the object itself.
                    Util.b(status);
                    this.lastStatus = (StarPrinterStatus) status.clone();
                }
            } else if ("ESCPOS" == this.emulation) {
                // ESCPOS always queries port 9101 on a new connection and expects exactly 4 bytes;
                // any other length leaves the cache untouched.
                String modelname2 = this.portName.substring(4);
                try {
                    InetSocketAddress address2 = new InetSocketAddress(modelname2, 9101);
                    this.statusSocket = new Socket();
                    this.statusSocket.setSoTimeout(this.timeout);
                    this.statusSocket.connect(address2, this.timeout);
                    this.statusOut = new DataOutputStream(this.statusSocket.getOutputStream());
                    this.statusIn = new DataInputStream(this.statusSocket.getInputStream());
                    byte[] checkStatusCommand2 = {51};
                    this.statusOut.write(checkStatusCommand2, 0, 1);
                    byte[] buffer2 = new byte[4];
                    int statusBytesRead2 = this.statusIn.read(buffer2, 0, buffer2.length);
                    if (statusBytesRead2 == 4) {
                        boolean resp3 = false;
                        if ((buffer2[0] & 144) == 16 && (buffer2[1] & 144) == 0 && (buffer2[2] & 144) == 0 && (buffer2[3] & 144) == 0) {
                            resp3 = true;
                        }
                        // rawLength is set to 4 only when the bits match; the copy and cache
                        // update below run in either case.
                        if (resp3) {
                            if (statusBytesRead2 > status.raw.length) {
                                status.rawLength = status.raw.length;
                            } else {
                                status.rawLength = statusBytesRead2;
                            }
                        }
                        System.arraycopy(buffer2, 0, status.raw, 0, status.rawLength);
                        Util.a(status);
                        this.lastStatus = (StarPrinterStatus) status.clone();
                    }
                } catch (UnknownHostException e6) {
                    throw new StarIOPortException("Cannot connect to printer");
                } catch (IOException e7) {
                    throw new StarIOPortException(e7.getMessage());
                } finally {
                    try {
                        if (this.statusOut != null) {
                            this.statusOut.close();
                        }
                    } catch (IOException e9) {
                    }
                    try {
                        if (this.statusIn != null) {
                            this.statusIn.close();
                        }
                    } catch (IOException e10) {
                    }
                    try {
                        if (this.statusSocket != null) {
                            this.statusSocket.close();
                        }
                    } catch (IOException e11) {
                    }
                }
            }
        } catch (IOException e8) {
            // Any I/O failure not handled inside, such as a read timeout on the data socket,
            // becomes a generic status failure.
            throw new StarIOPortException("Failed to get status");
        }
        return this.lastStatus;
    }

    /**
     * Returns at most one chunk per call: buffered payload bytes if any; otherwise it reads one
     * frame from the socket, buffers it and loops to hand it out. It returns 0 when nothing is
     * waiting or a frame is malformed, so callers poll it, as getFirmwareInformation and the
     * ESCPOS checked-block loops do.
     */
    @Override
    public synchronized int readPort(byte[] data, int offset, int size) throws StarIOPortException {
        try {
            if (!this.socket.isConnected()) {
                connect();
            }
            while (size > 0) {
                if (this.bytesRemaining > 0) {
                    // Copies the smaller of size and bytesRemaining, e.g. size 100 with 30
                    // buffered returns 30 and empties the buffer, so the next call reads the
                    // socket again.
                    if (this.bytesRemaining < size) {
                        size = this.bytesRemaining;
                    }
                    for (int index = 0; index < size; index++) {
                        data[offset + index] = this.payload[this.bufferOffset + index];
                    }
                    int bytesRead = 0 + size;
                    this.bufferOffset += size;
                    this.bytesRemaining -= size;
                    if (this.bytesRemaining == 0) {
                        // The array is released once empty; the bytesRemaining check, not this
                        // null, decides the next path.
                        this.payload = null;
                    }
                    return bytesRead;
                }
                byte[] buffer = new byte[200];
                // Returns 0 rather than blocking when no bytes are waiting.
                if (this.socketIn.available() == 0) {
                    return 0;
                }
                int bytesRead2 = this.socketIn.read(buffer, 0, 7);
                boolean resp = false;
                // Seven bytes whose bits match the status-header masks are treated as a status
                // frame; anything else, including a shorter read, becomes plain payload.
                if (bytesRead2 == 7 && (buffer[0] & 17) == 1 && (buffer[1] & 145) == 128 && (buffer[2] & 145) == 0 && (buffer[3] & 145) == 0 && (buffer[4] & 145) == 0 && (buffer[5] & 145) == 0 && (buffer[6] & 145) == 0) {
                    resp = true;
                }
                if (resp) {
                    try {
                        readFrame(buffer);
                    } catch (ErrorCodeException e) {
                        // A malformed frame is dropped and reported as no data; bytes already read
                        // from it are not kept.
                        return 0;
                    }
                } else {
                    readRemainder(buffer, bytesRead2);
                }
            }
            // Reached only when size is 0 or negative on entry.
            return 0;
        } catch (IOException e2) {
            throw new StarIOPortException("Failed to read");
        }
    }

    @Override
    public synchronized void writePort(byte[] data, int offset, int size) throws StarIOPortException {
        try {
            if (!this.socket.isConnected()) {
                connect();
            }
            if (1024 < size) {
                int remainingBytes = size;
                int i = 0;
                int tmpOffset = offset;
                int len = 1024;
                while (i < size) {
                    this.socketOut.write(data, tmpOffset, len);
                    tmpOffset += len;
                    remainingBytes -= len;
                    if (remainingBytes < 1024) {
                        len = remainingBytes;
                    }
                    i = tmpOffset - offset;
                }
            } else {
                this.socketOut.write(data, offset, size);
            }
        } catch (IOException e) {
            throw new StarIOPortException("Failed to write");
        }
    }

    @Override
    public Map<String, String> getFirmwareInformation() throws StarIOPortException {
        boolean offline = retreiveStatus().offline;
        if (offline) {
            throw new StarIOPortException("printer is offline.");
        }
        Map<String, String> returnParam = new HashMap<>();
        if (this.modelId.equals("TSP100LAN")) {
            this.modelName = "TSP100LAN";
            this.firmwareVersion = "";
        } else if (this.modelId.equals("DK-AirCash")) {
            this.modelName = this.modelId;
            this.firmwareVersion = this.aircashVersion;
        } else if (!this.is910) {
            byte[] getFirmwareCommand = {27, 35, 42, 10, 0};
            try {
                writePort(getFirmwareCommand, 0, getFirmwareCommand.length);
            } catch (StarIOPortException e) {
                throw new StarIOPortException(e.getMessage());
            }
            // Waits at least 10000 ms, polling readPort without sleeping until it returns any
            // bytes.
            int timeout = this.timeout <= 10000 ? 10000 : this.timeout;
            long startTime = System.currentTimeMillis();
            byte[] byteData = new byte[100];
            int bytes_read;
            try {
                while (true) {
                    bytes_read = readPort(byteData, 0, byteData.length);
                    if (bytes_read != 0) {
                        break;
                    }
                    if (System.currentTimeMillis() - startTime > timeout) {
                        throw new TimeoutException("There was no response of the device within the timeout period.");
                    }
                }
            } catch (TimeoutException e2) {
                throw new StarIOPortException(e2.getMessage());
            } catch (StarIOPortException e) {
                throw new StarIOPortException(e.getMessage());
            }
            // Only the first chunk readPort returned is parsed; Util.a receives it with the
            // command prefix and terminator, and a null result is reported as a parse failure.
            byte[] responseBuffer = new byte[bytes_read];
            System.arraycopy(byteData, 0, responseBuffer, 0, bytes_read);
            byte[] firmwareInfo = Util.a(responseBuffer, new byte[]{27, 35, 42, 44}, new byte[]{10, 0});
            if (firmwareInfo == null) {
                throw new StarIOPortException("Failed to parse model and version");
            }
            // The parsed map is read with Util.PrinterInfo names as keys.
            Map<String, String> info = Util.b(firmwareInfo);
            this.modelName = info.get(Util.PrinterInfo.MODEL_NAME.toString());
            this.firmwareVersion = info.get(Util.PrinterInfo.FW_VERSION.toString());
        } else {
            this.modelName = "";
            this.firmwareVersion = "";
        }
        returnParam.put("ModelName", this.modelName);
        returnParam.put("FirmwareVersion", this.firmwareVersion);
        return returnParam;
    }

    /**
     * Sends command followed by delimiter, then collects at least 7 and at most 100 bytes before
     * passing the reply to Util.a with the same command and delimiter. available() is polled in a
     * tight loop for at least 10000 ms; a null from Util.a is reported with the dip-switch
     * message, this method's only caller being getDipSwitchInformation.
     */
    public byte[] sendCommandAndRead(byte[] command, byte[] delimiter) throws StarIOPortException {
        byte[] buffer = new byte[command.length + delimiter.length];
        System.arraycopy(command, 0, buffer, 0, command.length);
        System.arraycopy(delimiter, 0, buffer, command.length, delimiter.length);
        try {
            writePort(buffer, 0, buffer.length);
        } catch (StarIOPortException e) {
            throw new StarIOPortException(e.getMessage());
        }
        int timeout = this.timeout;
        if (timeout <= 10000) {
            timeout = 10000;
        }
        long start = System.currentTimeMillis();
        int len = 0;
        byte[] byteData = new byte[100];
        int received;
        try {
            while (true) {
                if (this.socketIn.available() > 0) {
                    // Reads append at len, so a reply arriving in pieces is joined; reading stops
                    // once 7 bytes are in, which can leave later bytes on the socket.
                    received = this.socketIn.read(byteData, len, byteData.length - len);
                    len += received;
                    if (len >= 7) {
                        break;
                    }
                }
                if (System.currentTimeMillis() - start > timeout) {
                    throw new TimeoutException("There was no response of the device within the timeout period.");
                }
            }
        } catch (IOException e) {
            throw new StarIOPortException(e.getMessage());
        } catch (TimeoutException e2) {
            throw new StarIOPortException(e2.getMessage());
        }
        byte[] response = new byte[len];
        System.arraycopy(byteData, 0, response, 0, len);
        byte[] response2 = Util.a(response, command, delimiter);
        if (response2 == null) {
            throw new StarIOPortException("Failed to parse dip-switch condition.");
        }
        return response2;
    }

    /**
     * Sends a query and scans the reply stream for an echoed 7-byte pattern whose fifth byte may
     * vary; that byte goes to Util.a with this.timeout, and a non-zero result replaces
     * endBlockTimeout. Polls every 100 ms for at least 10000 ms.
     */
    public void waitForSequence() throws StarIOPortException {
        byte[] sendCommand = {27, 35, 44, 49, 10, 0};
        try {
            writePort(sendCommand, 0, sendCommand.length);
            int timeout = this.timeout;
            if (timeout <= 10000) {
                timeout = 10000;
            }
            long startTime = System.currentTimeMillis();
            byte[] byteData = new byte[512];
            int index = 0;
            int len = 0;
            int i = 0;
            boolean break_flg = false;
            while (true) {
                // i is where the next read lands, index is where the scan stands, and len counts
                // the received bytes from index on.
                if (this.socketIn.available() > 0) {
                    int received = this.socketIn.read(byteData, i, byteData.length - i);
                    i += received;
                    len += received;
                }
                // look for the echoed command header in the received bytes
                while (true) {
                    if (len < 7) {
                        break;
                    }
                    // A mismatch slides the window by one byte; fewer than 7 bytes from index
                    // means waiting for more data.
                    if (byteData[index] != 27 || byteData[index + 1] != 35 || byteData[index + 2] != 44 || byteData[index + 3] != 49 || byteData[index + 5] != 10 || byteData[index + 6] != 0) {
                        index++;
                        len--;
                    } else {
                        break_flg = true;
                        break;
                    }
                }
                if (!break_flg) {
                    long curTime = System.currentTimeMillis();
                    if (curTime - startTime > timeout) {
                        throw new TimeoutException("There was no response of the device within the timeout period.");
                    }
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                } else {
                    byte[] timeoutValueStr = {byteData[index + 4]};
                    int timeout2 = Util.a(timeoutValueStr, this.timeout);
                    // A zero result keeps the previous endBlockTimeout.
                    if (timeout2 != 0) {
                        this.endBlockTimeout = timeout2;
                    }
                    return;
                }
            }
        } catch (StarIOPortException e2) {
            throw new StarIOPortException(e2.getMessage());
        } catch (IOException e3) {
            throw new StarIOPortException(e3.getMessage());
        } catch (TimeoutException e4) {
            throw new StarIOPortException(e4.getMessage());
        }
    }

    /**
     * Acts only for the model id that searchPrinter records a version for: the first three
     * characters are parsed as a number, e.g. "2.1" gives 2.1 and triggers waitForSequence while
     * "1.0" does nothing. A non-numeric prefix becomes a StarIOPortException; a version shorter
     * than three characters makes substring throw StringIndexOutOfBoundsException, which is not
     * caught here.
     */
    public void prepareAirCash() throws StarIOPortException {
        try {
            if (this.modelId.equals("DK-AirCash")) {
                try {
                    float version = Float.parseFloat(this.aircashVersion.substring(0, 3));
                    if (version >= 2.0f) {
                        waitForSequence();
                    }
                } catch (NumberFormatException nfe) {
                    throw new StarIOPortException(nfe.getMessage());
                }
            }
        } catch (StarIOPortException e) {
            throw new StarIOPortException(e.getMessage());
        }
    }

    @Override
    public synchronized StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        int timeout;
        try {
            StarPrinterStatus printerStatus = retreiveStatus();
            if (printerStatus.offline) {
                throw new StarIOPortException("Printer is offline");
            }
            if ("StarLine" == this.emulation && !printerStatus.etbAvailable) {
                throw new StarIOPortException("Checked block is not available for this printer");
            }
            try {
                // Runs before any block command, so waitForSequence can update endBlockTimeout
                // before the block begins.
                prepareAirCash();
            } catch (StarIOPortException e3) {
                throw new StarIOPortException(e3.getMessage());
            }
            byte[] sendCommand = "StarLine" == this.emulation ? new byte[]{27, 42, 114, 66, 27, 29, 3, 4, 0, 0} : new byte[]{27, 29, 3, 4, 0, 0};
            writePort(sendCommand, 0, sendCommand.length);
            byte[] sendCommand2 = null;
            if ("StarLine" == this.emulation) {
                if (!printerStatus.etbAvailable) {
                    throw new StarIOPortException("Checked block is not available for this printer");
                }
                sendCommand2 = new byte[]{27, 30, 69, 0};
            } else if ("ESCPOS" == this.emulation) {
                sendCommand2 = new byte[]{27, 29, 3, 2, 0, 0};
            }
            writePort(sendCommand2, 0, sendCommand2.length);
            // The wait is this.timeout but never below 10000 ms, e.g. 3000 becomes 10000 and 15000
            // stays 15000.
            if (this.timeout <= 10000) {
                timeout = 10000;
            } else {
                timeout = this.timeout;
            }
            long startTime = System.currentTimeMillis();
            if ("StarLine" == this.emulation) {
                byte[] sendCommand3 = {23};
                writePort(sendCommand3, 0, sendCommand3.length);
                // wait until the printer reports the block as started
                while (true) {
                    printerStatus = fetchStatus(false);
                    if (printerStatus.offline) {
                        throw new StarIOPortException("Printer is offline");
                    }
                    if (printerStatus.etbCounter == 1) {
                        break;
                    }
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long curTime = System.currentTimeMillis();
                    if (curTime - startTime > timeout) {
                        throw new TimeoutException("There was no response of the printer within the timeout period.");
                    }
                }
            } else {
                byte[] byteData = new byte[10];
                byte[] returnStatusCommand = {27, 29, 3, 0, 0, 0};
                writePort(returnStatusCommand, 0, returnStatusCommand.length);
                while (true) {
                    int bytes_read = readPort(byteData, 0, byteData.length);
                    if (bytes_read >= 8) {
                        if (Util.a(byteData) == 0) {
                            break;
                        }
                        writePort(returnStatusCommand, 0, returnStatusCommand.length);
                    }
                    printerStatus = fetchStatus(false);
                    if (printerStatus.offline) {
                        throw new StarIOPortException("Printer is offline");
                    }
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    long curTime2 = System.currentTimeMillis();
                    if (curTime2 - startTime > timeout) {
                        throw new TimeoutException("There was no response of the printer within the timeout period.");
                    }
                }
            }
            byte[] sendCommand5 = {27, 29, 3, 3, 0, 0};
            writePort(sendCommand5, 0, sendCommand5.length);
            return printerStatus;
        } catch (TimeoutException e4) {
            throw new StarIOPortException(e4.getMessage());
        }
    }

    @Override
    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        int timeout;
        try {
            byte[] command = null;
            if ("StarLine" == this.emulation) {
                command = new byte[]{23};
            } else if ("ESCPOS" == this.emulation) {
                command = new byte[]{27, 29, 3, 1, 0, 0};
            }
            writePort(command, 0, command.length);
            byte[] command2 = {27, 29, 3, 4, 0, 0};
            writePort(command2, 0, command2.length);
            if (this.endBlockTimeout <= 10000) {
                timeout = 10000;
            } else {
                timeout = this.endBlockTimeout;
            }
            long startTime = System.currentTimeMillis();
            // Fetched once before the loops; in the non-StarLine mode this is what is returned if
            // the first reply already confirms.
            StarPrinterStatus printerStatus = fetchStatus(false);
            if ("StarLine" == this.emulation) {
                // wait until the printer reports the block as finished
                do {
                    StarPrinterStatus printerStatus2 = fetchStatus(false);
                    if (printerStatus2.offline) {
                        return printerStatus2;
                    }
                    if (printerStatus2.etbCounter == 2) {
                        return printerStatus2;
                    }
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (System.currentTimeMillis() - startTime <= timeout);
                throw new TimeoutException("There was no response of the printer within the timeout period.");
            }
            byte[] byteData = new byte[10];
            byte[] returnStatusCommand = {27, 29, 3, 0, 0, 0};
            writePort(returnStatusCommand, 0, returnStatusCommand.length);
            do {
                int bytes_read = readPort(byteData, 0, byteData.length);
                if (bytes_read >= 8) {
                    if (Util.a(byteData) == 1) {
                        return printerStatus;
                    }
                    writePort(returnStatusCommand, 0, returnStatusCommand.length);
                }
                printerStatus = fetchStatus(false);
                if (printerStatus.offline) {
                    throw new StarIOPortException("Printer is offline");
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            } while (System.currentTimeMillis() - startTime <= timeout);
            throw new TimeoutException("There was no response of the printer within the timeout period.");
        } catch (TimeoutException e3) {
            throw new StarIOPortException(e3.getMessage());
        }
    }

    @Override
    public Map<String, Boolean> getDipSwitchInformation() throws StarIOPortException {
        boolean offline = retreiveStatus().offline;
        if (offline) {
            throw new StarIOPortException("printer is offline.");
        }
        boolean offline2 = this.is910;
        if (offline2) {
            throw new StarIOPortException("This model is not supported this method.");
        }
        boolean offline3 = this.modelId.startsWith("DK-AirCash");
        if (!offline3) {
            throw new StarIOPortException("This model is not supported this method.");
        }
        byte[] dipSwitch1Command = null;
        byte[] dipSwitch2Command = null;
        if (this.aircashVersion.equals("1.0")) {
            dipSwitch1Command = new byte[]{27, '?', '!', '1'};
            dipSwitch2Command = new byte[]{27, '?', '!', '2'};
        } else {
            dipSwitch1Command = new byte[]{27, '#', ',', '1'};
            dipSwitch2Command = new byte[]{27, '#', ',', '2'};
        }
        byte[] delimiter = {10, 0};
        byte[] res1 = sendCommandAndRead(dipSwitch1Command, delimiter);
        byte[] res2 = sendCommandAndRead(dipSwitch2Command, delimiter);
        return Util.a(res1, res2);
    }

    @Override
    public synchronized String getPortName() {
        return this.portName;
    }

    @Override
    public synchronized String getPortSettings() {
        return this.portSettings;
    }

    @Override
    public synchronized StarPrinterStatus retreiveStatus() throws StarIOPortException {
        // Always a non-end check, so a 4-byte status-port reply never throws here.
        return fetchStatus(false);
    }

    @Override
    public synchronized void closeNative() {
        try {
            boolean drained = false;
            try {
                this.socketOut.flush();
                byte[] buffer = new byte[200];
                // discard whatever the printer still has queued
                while (this.socketIn.available() > 0 && this.socketIn.read(buffer, 0, buffer.length) >= buffer.length) {
                }
                // The drain loop stops when nothing is waiting or a read returns fewer than 200
                // bytes.
                drained = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (drained) {
                try {
                    this.socket.shutdownInput();
                } catch (IOException e2) {
                }
                try {
                    this.socket.shutdownOutput();
                } catch (IOException e3) {
                }
            }
        } finally {
            try {
                this.socketIn.close();
            } catch (IOException e4) {
            }
            try {
                this.socketOut.close();
            } catch (IOException e5) {
            }
            try {
                this.socket.close();
            } catch (IOException e6) {
            }
        }
    }

    @Override
    public void setEndCheckedBlockTimeoutMillis(int timeout) {
        // Overrides any value waitForSequence set; endCheckedBlock still raises anything at or
        // below 10000 to 10000.
        this.endBlockTimeout = timeout;
    }
}
