package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This class is for operating the beeper.
 * 
 */
public abstract class Beeper {
	/**
	 * create a instance
	 * 
	 * @return instance of Beeper.
	 * 
	 * @throws NameNotFoundException
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static Beeper newInstance()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return  (Beeper) SDK.getInstance().newInstance(Beeper.class.getName());
	}
	
	/**
	 * Beep.
	 * 
	 * @param timeout the timeout of the beep.
	 */
	public abstract void beep(int timeout);
}
