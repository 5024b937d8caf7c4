package ObmeRio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Bluetooth port: an RFCOMM serial (SPP) socket to the printer's MAC address.
 */
public class BTOperator extends StreamPort {
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public final Context context;

	public BTOperator(Context context, String printerModel, HPRTPrinter printer) {
		super(printerModel, printer);
		this.context = context;
	}

	public boolean OpenPort(String mac) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return false;
		try {
			BluetoothSocket bluetoothSocket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
			socket = bluetoothSocket;
			adapter.cancelDiscovery();
			bluetoothSocket.connect();
			input = bluetoothSocket.getInputStream();
			output = bluetoothSocket.getOutputStream();
			return true;
		} catch (IOException e) {
			ClosePort();
			return false;
		}
	}

	public String GetPortType() {
		return "Bluetooth";
	}
}
