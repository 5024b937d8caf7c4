package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This class is for operating the cash drawer.
 *
 */
public abstract class CashDrawer {
	/**
	 * create a instance
	 * @throws InvocationTargetException 
	 * @throws NoSuchMethodException 
	 * @throws InstantiationException 
	 * @throws IllegalAccessException 
	 * @throws ClassNotFoundException 
	 * @throws NameNotFoundException 
	 */
	public static CashDrawer newInstance()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return (CashDrawer) SDK.getInstance().newInstance(CashDrawer.class.getName());
	}

	/**
	 * open the cash drawer via pin 2
	 */
	public abstract void kickOutPin2(int timeout);

	/**
	 * open the cash drawer via pin 5
	 */
	public abstract void kickOutPin5(int timeout);
	
	/**
	 * Get the open status of drawer, true stand for 'opened', otherwise 'closed'.
	 */
	public abstract boolean isOpened();
}
