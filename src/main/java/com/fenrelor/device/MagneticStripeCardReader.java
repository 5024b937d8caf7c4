/*
 * Creates a magnetic stripe card reader through the shared SDK factory and connects it at once,
 * then exposes per-track settings and global output settings such as letter case, broadcast mode
 * and the terminator character. Callers receive an instance on which connect has already been
 * called with their Context and ServiceConnection, so disconnect is the matching teardown.
 */
package com.fenrelor.device;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;

import java.lang.reflect.InvocationTargetException;

public abstract class MagneticStripeCardReader {
	
	public static MagneticStripeCardReader newInstance(Context context, ServiceConnection conn) throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// The factory key is this class's fully qualified name, the same pattern the other device
		// classes use.
		MagneticStripeCardReader inst =  (MagneticStripeCardReader) SDK.getInstance().newInstance(MagneticStripeCardReader.class.getName());
		inst.connect(context, conn);
		return inst;
	}
	
	public abstract void connect(Context context, ServiceConnection conn);
	
	public abstract void reset();
 	/**
 	 * enable or disable the broadcast mode
 	 */
 	public abstract void setBroadCastMode(boolean enable);
 	
 	public abstract void setLetterCase(boolean isUpper);

 	public abstract boolean getLetterCase();
 	
 	/**
 	 * The track setters and getters take the same trackIndex, so each setter and its getter
 	 * address one track's setting.
 	 */
 	public abstract void setTrackEnabled(int trackIndex, boolean set);
 	
 	public abstract boolean getTrackEnabled(int trackIndex);
 	
 	public abstract void setTrackOrder(int trackIndex, int orderIndex, int delimiter);
 	
 	public abstract int getTrackOrder(int trackIndex);
 	
 	public abstract void setStx(int trackIndex, char data);
 	
 	public abstract char getStx(int trackIndex);
 	
 	public abstract void setEtx(int trackIndex, char data);
 	
 	public abstract char getEtx(int trackIndex);
 	
 	public abstract void setTerminator(char data);
 	
 	public abstract char getTerminator();
 	
 	public abstract void disconnect();
}
