/*
 * Loads the device-driver implementation from another installed package at run time and keeps it
 * as a process-wide singleton from which every device class requests objects by name.
 * init(Context) or getInstance fills sdkImpl once; when no Context was given, getInstance finds
 * the current Application by reflection. Both paths build a DexClassLoader over the other
 * package's APK, parented to this class's loader, and instantiate SdkImpl from it.
 */
package com.fenrelor.device;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SDK {

	/**
	 * Guards creation of sdkImpl in getInstance and init, so two threads do not each load the
	 * implementation.
	 */
	public static Object lock = new Object();
	public static SDK sdkImpl;

	public static void initWithCurrentApplication()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		if (sdkImpl != null)
			return;
		Log.d("FenrelorSDK", "init()");

		Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
		Method method = activityThreadClass.getMethod("currentApplication");
		// currentApplication is static, so invoke is given a null target and no arguments.
		Application application = (Application) method.invoke(null, (Object[]) null);
		Context context = application.getApplicationContext();
		String dexOutputDir = context.getApplicationInfo().dataDir;

		// CONTEXT_INCLUDE_CODE makes the package context's ApplicationInfo usable for loading
		// code; if that package is not installed, NameNotFoundException propagates to the caller.
		Context cont = context.createPackageContext("com.posin.device",
				Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		ApplicationInfo appInfo = cont.getApplicationInfo();
		// The APK path is the dex source, and this app's own data directory is used as the
		// optimized-dex output directory.
		DexClassLoader dexClsLoader = new DexClassLoader(appInfo.sourceDir, dexOutputDir, null,
				SDK.class.getClassLoader());
		sdkImpl = (SDK) dexClsLoader.loadClass("com.fenrelor.device.SdkImpl").newInstance();
	}

	public static synchronized SDK getInstance()
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		synchronized (lock) {
			if (sdkImpl == null) {
				initWithCurrentApplication();
			}
			return sdkImpl;
		}
	}

	public static void init(Context context)
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException {
		synchronized (lock) {
			if (sdkImpl != null)
				return;
			Log.d("FenrelorSDK", "init()");
			String dexOutputDir = context.getApplicationInfo().dataDir;
			Context cont = context.createPackageContext("com.posin.device",
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			ApplicationInfo appInfo = cont.getApplicationInfo();
			DexClassLoader dexClsLoader = new DexClassLoader(appInfo.sourceDir, dexOutputDir, null,
					SDK.class.getClassLoader());
			sdkImpl = (SDK) dexClsLoader.loadClass("com.fenrelor.device.SdkImpl").newInstance();
		}
	}

	/**
	 * power off the device.
	 */
	public abstract void powerOff();
	
	/**
	 * Maps a name to a driver object, for example "com.fenrelor.device.Beeper" or
	 * "printer.config"; callers cast the result to the type they expect.
	 */
	public abstract Object newInstance(String name);
}
