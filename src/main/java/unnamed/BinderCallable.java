/*
 * Runs one operation against a service binder and returns its result; remote, auth and I/O errors
 * propagate to the caller.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

public interface BinderCallable<T> {
  T fetch(IBinder client) throws RemoteException, GoogleAuthException, IOException;
}
