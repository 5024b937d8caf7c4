/*
 * Opens and configures a serial device through the SDK factory and exposes reading, writing,
 * stream access and line settings. Opening takes two steps: the factory creates an object, and
 * openDev binds it to the named port. The configuration overloads then apply the baud rate and
 * other line settings with setParam.
 */
package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * The baudrate/databits/parity/stopbits/flowControl can be set dynaming, but port cannot.
 * 
 */
public abstract class SerialPort {
	public final static int DATABITS_5 = 5;
	public final static int DATABITS_6 = 6;
	public final static int DATABITS_7 = 7;
	public final static int DATABITS_8 = 8;

	/**
	 * Flow-control values are bit flags: 1 and 2 for RTS/CTS input and output, 4 and 8 for
	 * XON/XOFF, and the combined values are their ORs, 1|2 = 3 and 4|8 = 12.
	 */
	public final static int FLOWCONTROL_NONE = 0;
	public final static int FLOWCONTROL_RTSCTS_IN = 1;
	public final static int FLOWCONTROL_RTSCTS_OUT = 2;
	public final static int FLOWCONTROL_RTSCTS = 3;
	public final static int FLOWCONTROL_XONXOFF_IN = 4;
	public final static int FLOWCONTROL_XONXOFF_OUT = 8;
	public final static int FLOWCONTROL_XONXOFF = 12;

	public final static int PARITY_NONE = 0;
	public final static int PARITY_ODD = 1;
	public final static int PARITY_EVEN = 2;

	public final static int STOPBITS_1 = 1;
	public final static int STOPBITS_2 = 2;
	/**
	 * 1.5 stop bits is coded as 3, so these values are codes rather than bit counts.
	 */
	public final static int STOPBITS_1_5 = 3;

	public static SerialPort open(SerialPortConfiguration config, boolean isBlock)
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		String port = config.port;

		SerialPort com = open(port, isBlock);
		// If setParam throws, the port that is already open is closed before rethrowing, so the
		// caller never receives a port with unknown settings.
		try {
			com.setParam(config.baudrate, config.databits, config.parity, config.stopbits, config.flowControl);
		} catch (Throwable e) {
			com.close();
			throw e;
		}
		return com;
	}

	public static SerialPort open(SerialPortConfiguration config)
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// The overloads without isBlock default to blocking mode.
		return open(config, true);
	}
	
	public static SerialPort open(String port, boolean isBlock)
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		SerialPort itf = (SerialPort) SDK.getInstance().newInstance(SerialPort.class.getName());
		itf.openDev(port, isBlock);
		return itf;
	}
	
	public static SerialPort open(String port) throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		return open(port, true);
	}

	/**
	 * The static open methods call this before returning, so the instances they return are already
	 * bound to a port.
	 */
	public abstract void openDev(String port, boolean isBlock);
	
	public abstract void setParam(int baudrate, int databits, int parity, int stopbits, int flowControl);

	/**
	 * get the name of the port which is in using.
	 * 
	 * @return the name of current port.
	 */
	public abstract String getPort();
	
	public abstract int getReceiveLength();

	public abstract int getDataBits();
	
	public abstract int getParity();
	
	public abstract int getStopBits();
	
	public abstract int getFlowControl();
	
	public abstract int read(byte[] buff);
	
	public abstract void write(byte[] data);
	
	public abstract void clearIoBuffer();
	
	public abstract void close();

	public abstract InputStream getInputStream();

	public abstract OutputStream getOutputStream();
}
