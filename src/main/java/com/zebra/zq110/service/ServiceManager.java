/*
 * Links one printer instance's ConnectivityManager to its PrinterHandler. The handler is created
 * first and given to the ConnectivityManager so that incoming data reaches it. Most command paths
 * set the handler's expected-reply state before writing, so the reply is parsed by the matching
 * case. The handler calls back here to chain follow-up commands, check the model and disconnect.
 * The code page and detected model of the instance are also kept here.
 */
package com.zebra.zq110.service;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zebra.zq110.ZQ110;
import com.zebra.zq110.connectivity.ConnectivityManager;
import com.zebra.zq110.utility.Command;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class ServiceManager {
	
	public static final String TAG = "ServiceManager";
	public static final boolean D = ZQ110.D;
	
	public ConnectivityManager connectivityManager;
	
	public PrinterHandler printerHandler;
	
	public Context context;
	public Handler handler;
	
	/**
	 * Character code page, -1 when not set
	 */
	public int codePage = -1;
	
	/**
	 * Stays 0 until detectPrinterModel matches, and disconnect does not reset it.
	 */
	public int printerModel;
	
	/**
	 * Passed as obj on most messages to the client, so a client can tell which instance sent them.
	 */
	public final int instanceId;
	
	public static final int MODEL_ZQ110 = 110;
	public static final int MODEL_EM220II = 2202;
	
	public ServiceManager(int instanceId, Context context, Handler handler, Looper looper) {
		this.context = context;
		this.handler = handler;
		this.instanceId = instanceId;
		// With a null looper the handler binds to the calling thread's looper.
		if (looper == null)
			this.printerHandler = new PrinterHandler(this, this.context, this.handler);
		else
			this.printerHandler = new PrinterHandler(this, this.context, this.handler, looper);
		this.connectivityManager = new ConnectivityManager(this.context, this.printerHandler);
	}
	
	public int getInstanceId()
	{
	    return this.instanceId;
	}
	
	public void clearMsrData() {
		printerHandler.clearMsrData();
	}
	
	public void connect(String address) {
		connectivityManager.connect(address);
	}
	
	// Disconnects
	public void disconnect() {
		// Code page and handler state are cleared before the connection closes, so the next
		// connection starts from state 0.
		codePage = -1;
		printerHandler.reset();
		connectivityManager.disconnect();
	}
	
	// Start finding Bluetooth Printer
	public void findBluetoothPrinters() {
		connectivityManager.findBluetoothPrinters();
	}
	
	public void findNetworkPrinters(int timeout) {
		connectivityManager.findNetworkPrinters(timeout);
	}
	
	public void findUsbPrinters() {
		connectivityManager.findUsbPrinters();
	}
	
	// Returns code page
	public int getCodePage() {
		if (D) Log.d(TAG, "getCodePage(): " + codePage);
		return codePage;
	}
	
	public String getMacAddress() {
		return connectivityManager.getMacAddress();
	}
	
	public int getPrinterModel() {
		return printerModel;
	}
	
	public void setCodePage(int codePageId) {
		// Logs the previous value, because codePage is only assigned after the log call.
		if (D) Log.d(TAG, "setCodePage(" + codePage);
		codePage = codePageId;
	}
	
	public boolean detectPrinterModel(String printerModelStr) {
		// ZQ110
		if (printerModelStr.indexOf("ZQ110") >= 0) {
			this.printerModel = MODEL_ZQ110;
			if (D) Log.d(TAG, "ZQ110");
			return true;
		}
		
		// EM220II
		if (printerModelStr.indexOf("EM220II") >= 0) {
			this.printerModel = MODEL_EM220II;
			if (D) Log.d(TAG, "EM220II");
			return true;
		}
		
		return false;
	}
	
	public void connect(String address, int port, int timeout) {
		connectivityManager.connect(address, port, timeout);
	}
	
	public void connect() {
		connectivityManager.connect();
	}
	
	public void connect(UsbDevice device) {
		connectivityManager.connect(device);
	}
	
	public void executeCommand(int state, byte[] command) {
		// Sets the handler state and writes the command
		switch (state) {
		case 7:
			printerHandler.setState(state);
			connectivityManager.write(command);
			break;
			
		case 10:
			printerHandler.setState(state);
			connectivityManager.write(command);
			// The manufacturer query follows the command; in states 10 and 11 the handler
			// completes on whichever chunk arrives next.
			connectivityManager.write(Command.PRINTER_ID_MANUFACTURER);
			break;
			
		case 11:
			printerHandler.setState(state);
			connectivityManager.write(command);
			connectivityManager.write(Command.PRINTER_ID_MANUFACTURER);
			break;
			
		case 12:
			// In state 12 the command bytes are a file path, and only names ending in bin or fls
			// are sent.
			String filePath = new String(command);
			if (filePath.endsWith("bin") || filePath.endsWith("fls")) {
				File binFile = new File(filePath);
				FileInputStream fis;
				
				/**
				 * Convert File to byte[]
				 */
				try {
					fis = new FileInputStream(binFile);
				} catch (FileNotFoundException fnfe) {
					fnfe.printStackTrace();
					// A missing file is reported to the client as what 13; the other read failures
					// return without a message.
					handler.obtainMessage(13).sendToTarget();
					break;
				}
				
				byte[] preparedBinArray;
				int length = 0;
				
				try {
					length = fis.available();
				} catch (IOException ioe) {
					ioe.printStackTrace();
					
					try {
						fis.close();
					} catch (IOException ioe1) {
						ioe1.printStackTrace();
					}
					break;
				}
				
				preparedBinArray = new byte[length];
				
				try {
					fis.read(preparedBinArray);
				} catch (IOException ioe) {
					ioe.printStackTrace();
					break;
				} finally {
					try {
						fis.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				
				connectivityManager.write(preparedBinArray);
				// Unlike the other cases, the state is set after the write.
				printerHandler.setState(state);
			}
			
			break;
			
		case 13:
			printerHandler.setState(state);
			connectivityManager.write(command);
			break;
		}
	}
	
	public void executeCommand(byte[] command, boolean readPrinterId) {
		if (command != null) {
			// An INITIALIZATION command returns the handler to state 0 and clears its buffer
			// before the write.
			if (Arrays.equals(command, Command.INITIALIZATION)) {
				printerHandler.setState(0);
			}
			
			connectivityManager.write(command);
			
			// Switches to state 1 so that PrinterHandler checks the manufacturer reply.
			if (readPrinterId) {
				printerHandler.setState(1);
				connectivityManager.write(Command.PRINTER_ID_MANUFACTURER);
			}
		}
	}
	
	/**
	 * row is used only by cases 8 and 5; the other cases ignore it.
	 */
	public void executeCommand(int state, int row) {
		ByteBuffer command;
		
		switch (state) {
		case 16:
			printerHandler.setState(state);
			connectivityManager.write(Command.MSR_SETTING_VALUE);
			break;
			
		case 8:
			// row is cast to a byte. Example: row 16 writes CHARACTER_CODE_PAGE followed by byte
			// 16 and stores 16 as codePage.
			codePage = row;
			command = ByteBuffer.allocate(Command.CHARACTER_CODE_PAGE.length + 1);
			command.put(Command.CHARACTER_CODE_PAGE);
			command.put((byte) codePage);
			
			connectivityManager.write(command.array());
			break;
			
		case 9:
			printerHandler.setState(state);
			connectivityManager.write(Command.NV_IMAGE_KEY_CODE_LIST);
			break;
			
		case 4:
			printerHandler.setState(state);
			connectivityManager.write(Command.REAL_TIME_PAPER_ROLL_SENSOR_STATUS);
			break;
			
		case 3:
			printerHandler.setState(state);
			connectivityManager.write(Command.REAL_TIME_OFF_LINE_STATUS);
			break;
			
		case 15:
			printerHandler.setState(state);
			connectivityManager.write(Command.BATTERY_STATUS);
			break;
			
		case 5:
			command = ByteBuffer.allocate(Command.PRINTER_ID_MODEL_ID.length);
			
			// row chooses the query (65, 66, 67 or 69); any other row writes a zero-filled buffer
			// the length of PRINTER_ID_MODEL_ID.
			switch (row) {
			case 66:
				command = ByteBuffer.wrap(Command.PRINTER_ID_MANUFACTURER);
				break;
				
			case 67:
				command = ByteBuffer.wrap(Command.PRINTER_ID_PRINTER_MODEL);
				break;
				
			case 65:
				command = ByteBuffer.wrap(Command.PRINTER_ID_FIRMWARE_VERSION);
				break;
				
			case 69:
				command = ByteBuffer.wrap(Command.PRINTER_ID_CODE_PAGE);
				break;
			}
			
			printerHandler.setState(state);
			connectivityManager.write(command.array());
			break;
		}
	}
	
	/**
	 * A fixed value that does not depend on the detected model.
	 */
	public int getBitmapMode() {
		return 24;
	}
	
	/**
	 * A fixed value that does not depend on the detected model.
	 */
	public int getMaxWidth() {
		return 384;
	}
}
