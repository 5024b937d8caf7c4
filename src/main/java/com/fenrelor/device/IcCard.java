package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This class is for the operations related to the storage of an IC card.
 * 
 */
public abstract class IcCard {
	public final static int PROTECT_SIZE = 32;
	public final static int STORAGE_SIZE = 256;
	public final static byte[] DEFAULT_PASSWORD = {(byte)0xff, (byte)0xff, (byte)0xff};
	
	public static IcCard newInstance()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return  (IcCard) SDK.getInstance().newInstance(IcCard.class.getName());
	}
	/**
	 * Get package for write request.
	 * 
	 * @return a package to write data to an IC card.
	 */
	public abstract byte[] getPkgWrite();

	/**
	 * Get package for read request.
	 * 
	 * @return a package to read data from an IC card.
	 */
	public abstract byte[] getPkgRead();


	/**
	 * Reset the card.
	 */
	public abstract void resetCard();

	/**
	 * Read data from the card.
	 * 
	 * @param start start address in the content.
	 * @param length data length to be read from the card.
	 * @return the data read from the card.
	 */
	public abstract byte[] read(int start, int length);

	/**
	 * Write data to the card.
	 * 
	 * @param start the start address of content to be written with data.
	 * @param data the data to write
	 */
	public abstract void write(int start, byte[] data);
	
	/**
	 * This method is used to read content from the password storage.
	 * 
	 * @return the raw data of password storage.
	 */
	public abstract byte[] readPasswordStorage();
	
	/**
	 * This method is used to read content from the protect storage of the card.
	 * 
	 * @return the raw data of protect storage.
	 */
	public abstract byte[] readProtectStorage();
	
	/**
	 * This method is used to write data to the protect storage.
	 *                                                        
	 * @param data data to be written into the protect storage
	 */
	public abstract void writeProtectStorage(byte[] data);
	
	/**
	 * Set the values of the IC card's password.
	 * 
	 * @param a the value of the password byte 0.
	 * @param b the value of the password byte 1.
	 * @param c the value of the password byte 2.
	 */
	public abstract void setPassword( byte a,  byte b,  byte c);
	
	public abstract void detectCard();
	
	/**
	 * Verify the password of the card.
	 * 
	 * @param a the first byte of the password.
	 * @param b the second byte of the password.
	 * @param c the third byte of the password.
	 */
	public abstract void verify(byte a, byte b, byte c);
	
	public abstract void open();
	
	public abstract void close();
}
