package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This class is used for operating the customer display.
 * 
 */
public abstract class CustomerDisplay {
	/**
	 * create a instance
	 * @throws InvocationTargetException 
	 * @throws NoSuchMethodException 
	 * @throws InstantiationException 
	 * @throws IllegalAccessException 
	 * @throws ClassNotFoundException 
	 * @throws NameNotFoundException 
	 */
	public static CustomerDisplay newInstance()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return (CustomerDisplay) SDK.getInstance().newInstance(CustomerDisplay.class.getName());
	}

	/**
	 * set the position of cursor
	 */
	public abstract void setCursorPos(int col, int row);

	/**
	 * get the column coordinate of the cursor
	 */
	public abstract int getCursorCol();

	/**
	 * get the row coordinate of the cursor
	 */
	public abstract int getCursorRow();

	/**
	 * write string to the screen
	 */
	public abstract int write(String str);

	/**
	 * clear the screen
	 */
	public abstract void clear();

	/**
	 * Reset the display.
	 */
	public abstract void reset();

	/**
	 * close the display
	 */
	public abstract void close();

	/**
	 * get the number of characters displayed in each line.
	 * 
	 * @return the number of characters displayed in each line.
	 */
	public abstract int getNumCol();

	/**
	 * get the number of lines in the display.
	 * 
	 * @return the number of lines in the screen.
	 */
	public abstract int getNumRow();

	/**
	 * get the current backlight timeout value.
	 * 
	 * @return the backlight timeout.
	 */
	public abstract int getBacklightTimeout();

	/**
	 * set the backlight timeout.
	 * 
	 * @param timeoutInSec the backlight timeout in second.
	 */
	public abstract void setBacklightTimeout(int timeoutInSec);

	/**
	 * set the state of backlight.
	 * 
	 * @param on true to turn on the backlight, otherwise turn off.
	 */
	public abstract void setBacklight(boolean on);

	/**
	 * get the display status of the backlight.
	 * 
	 * @return true on ON, otherwise OFF.
	 */
	public abstract boolean getBacklight();
	
	public abstract void displayImage(byte[] data);
}
