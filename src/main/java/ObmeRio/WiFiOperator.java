package ObmeRio;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * WiFi port: a TCP socket to "address" or "address:port" (9100 when no port is given).
 */
public class WiFiOperator extends StreamPort {
	public static final int DEFAULT_PORT = 9100;
	public final Context context;

	public WiFiOperator(Context context, String printerModel, HPRTPrinter printer) {
		super(printerModel, printer);
		this.context = context;
	}

	public boolean OpenPort(String name) {
		String address = name;
		int port = DEFAULT_PORT;
		int colon = name.lastIndexOf(':');
		try {
			if (colon > 0) {
				address = name.substring(0, colon);
				port = Integer.parseInt(name.substring(colon + 1));
			}
			Socket tcpSocket = new Socket();
			socket = tcpSocket;
			tcpSocket.connect(new InetSocketAddress(address, port), readTimeout);
			input = tcpSocket.getInputStream();
			output = tcpSocket.getOutputStream();
			return true;
		} catch (IOException | NumberFormatException e) {
			ClosePort();
			return false;
		}
	}

	public String GetPortType() {
		return "WiFi";
	}
}
