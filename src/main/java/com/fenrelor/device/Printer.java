/*
 * Gives access to a printer for printing bytes or text, cutting, status checks and raw byte or
 * stream I/O, with objects built by the shared SDK factory. getConfiguration returns serial
 * settings that can be passed to SerialPort.open.
 */
package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

public abstract class Printer {
	public static SerialPortConfiguration getConfiguration()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// The concatenation yields the key "printer.config", which is not a class name; the
		// returned object is cast to SerialPortConfiguration.
		return  (SerialPortConfiguration) SDK.getInstance().newInstance("printer" + ".config");
	}
	
	public static Printer newInstance()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return  (Printer) SDK.getInstance().newInstance(Printer.class.getName());
	}
	
	public abstract boolean ready();
	
	public abstract int readStatus();
	
	public abstract void print(byte[] data);
	
	public abstract void print(String content);
	
	public abstract void cut();
	
	public abstract int read(byte[] data);
	public abstract void write(byte[] data);
	public abstract InputStream getInputStream();
	public abstract OutputStream getOutputStream();
	public abstract void close();
}
