/*
 * Keeps one active ConnectivityService, chosen by which connect overload is called: Bluetooth by
 * MAC, TCP by address, port and timeout, or USB. Each connect first calls disconnect, which stops
 * the previous service and clears macAddress. write forwards to the current service and does
 * nothing when there is none. The find methods report through the shared handler. The network
 * search probes every /24 neighbour on a worker thread, so its result arrives later as a message.
 */
package com.zebra.zq110.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Opens the printer connection of the kind asked for (Bluetooth MAC, network address and port,
 * USB device), writes to it and finds printers. Search results go to the handler: 7 Bluetooth
 * (paired devices), 10 USB (attached devices), 12 network (addresses answering on port 9100);
 * the object is null when none is found.
 */
public final class ConnectivityManager {
	/**
	 * The raw print port that findNetworkPrinters probes.
	 */
	public static final int PRINTER_PORT = 9100;
	public final Context context;
	public final Handler handler;
	public ConnectivityService service;
	/**
	 * Set only by the Bluetooth connect. disconnect resets it to "", so it stays empty during
	 * network and USB connections.
	 */
	public String macAddress = "";

	public ConnectivityManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public synchronized void connect(String address) {
		// Stopping the old service first makes it post state 0 before the new service posts state
		// 1.
		disconnect();
		BluetoothService bluetoothService = new BluetoothService(handler);
		service = bluetoothService;
		macAddress = address;
		bluetoothService.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
	}

	public synchronized void connect(String address, int port, int timeout) {
		disconnect();
		NetworkService networkService = new NetworkService(handler);
		service = networkService;
		networkService.connect(address, port, timeout);
	}

	// Connects to the first attached USB printer
	public synchronized void connect() {
		connect((UsbDevice) null);
	}

	public synchronized void connect(UsbDevice device) {
		disconnect();
		UsbService usbService = new UsbService(handler);
		service = usbService;
		usbService.connect((UsbManager) context.getSystemService(Context.USB_SERVICE), device, null);
	}

	public synchronized void disconnect() {
		if (service != null) {
			service.stop();
			service = null;
		}
		macAddress = "";
	}

	public synchronized void write(byte[] data) {
		// Calls made before any connect are dropped. ConnectivityService.write also drops data
		// unless the state is 2.
		if (service != null) service.write(data);
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void findBluetoothPrinters() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> devices = adapter == null ? null : adapter.getBondedDevices();
		// An empty bonded set, or a device with no adapter, is sent as a null object.
		handler.obtainMessage(7, devices == null || devices.isEmpty() ? null : devices).sendToTarget();
	}

	public void findUsbPrinters() {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// The values are copied into a HashSet so that the message carries a Set, as the other
		// searches do.
		Set<UsbDevice> devices = new HashSet<>(manager.getDeviceList().values());
		handler.obtainMessage(10, devices.isEmpty() ? null : devices).sendToTarget();
	}

	// Tries port 9100 on every address of the local IPv4 networks (/24), each within timeout ms
	public void findNetworkPrinters(final int timeout) {
		new Thread() {
			@Override
			public void run() {
				final Set<String> found = Collections.synchronizedSet(new HashSet<String>());
				// Caps the number of simultaneous connect attempts at 32. With timeout 200 ms, 254
				// probes of one network take about 8 rounds of 200 ms.
				ExecutorService pool = Executors.newFixedThreadPool(32);
				try {
					for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
						for (InetAddress local : Collections.list(network.getInetAddresses())) {
							// Only IPv4, non-loopback addresses define a network to scan.
							if (!(local instanceof Inet4Address) || local.isLoopbackAddress()) continue;
							byte[] ip = local.getAddress();
							for (int host = 1; host < 255; host++) {
								final String address = (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + host;
								pool.execute(new Runnable() {
									@Override
									public void run() {
										try (Socket socket = new Socket()) {
											socket.connect(new InetSocketAddress(address, PRINTER_PORT), timeout);
											found.add(address);
										} catch (IOException e) {
											// nothing listens there
										}
									}
								});
							}
						}
					}
					pool.shutdown();
					// Upper bound on the wait, for example timeout 200 gives 52000 ms. Probes
					// still running after it can add to found, but the message carries a copy
					// taken at that moment.
					pool.awaitTermination(timeout * 255L + 1000, TimeUnit.MILLISECONDS);
				} catch (IOException | InterruptedException e) {
					// Interface listing failures and interrupts abandon the queued probes.
					// Addresses already found are still reported.
					pool.shutdownNow();
				}
				handler.obtainMessage(12, found.isEmpty() ? null : new HashSet<>(found)).sendToTarget();
			}
		}.start();
	}
}
