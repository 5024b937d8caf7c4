package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * this class is used to find the serial devices.
 * 
 */
public abstract class SerialPortFinder {
	public static SerialPortFinder newInstance()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return  (SerialPortFinder) SDK.getInstance().newInstance(SerialPortFinder.class.getName());
	}
	
	/**
	 * look for the paths of all devices
	 */
	public abstract String[] getAllDevicesPath();

	/**
	 * look for all devices
	 */
	public abstract String[] getAllDevices();
}
