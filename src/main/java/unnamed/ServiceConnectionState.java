/*
 * Tracks one service binding for a ConnectionManager and forwards its callbacks to every
 * ServiceConnection in pendingConnections. A successful bindService posts a delayed message keyed
 * by supervisorConfig, which the connect and disconnect callbacks cancel. Both callbacks run under
 * the manager's lock, store the binder and component name, and update connectionState.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.zzk;

import java.util.HashMap;
import java.util.Map;

public final class ServiceConnectionState implements ServiceConnection, zzk {
    /**
     * Holds the tracker's answer from the last bindService call.
     */
    public boolean bound;
    @Nullable
    public IBinder binder;
    public ComponentName componentName;
    /**
     * Starts at 2, is 3 while binding, becomes 1 after a connect and 2 again after a failed bind
     * or a disconnect.
     */
    public int connectionState;
    public final ConnectionManager owner;
    /**
     * The callbacks iterate its values while holding the manager's lock.
     */
    public final Map<ServiceConnection, ServiceConnection> pendingConnections;
    public final GmsClientSupervisor.zza supervisorConfig;


    public ServiceConnectionState(ConnectionManager connectionManager, GmsClientSupervisor.zza config) {
        this.owner = connectionManager;
        this.supervisorConfig = config;
        this.pendingConnections = new HashMap<>();
        this.connectionState = 2;
    }

    public final void bindService(String str) {
        this.connectionState = 3;
        // This object is passed as the connection, so the platform reports the binding through
        // this class's own callbacks.
        this.bound = ConnectionManager.getConnectionTracker(owner).zza(ConnectionManager.getContext(owner), str, this.supervisorConfig.zza(ConnectionManager.getContext(owner)), this, this.supervisorConfig.zzc());
        if (this.bound) {
            // Programa el aviso de tiempo agotado de la conexion
            Message obtainMessage = ConnectionManager.getHandler(owner).obtainMessage(1, this.supervisorConfig);
            // The message has what 1 and obj supervisorConfig, the same pair the callbacks remove,
            // so a connection within the bind timeout cancels it.
            ConnectionManager.getHandler(owner).sendMessageDelayed(obtainMessage, ConnectionManager.getBindTimeout(owner));
            return;
        }
        // A failed bind resets the state and still unbinds, ignoring any IllegalArgumentException
        // that unbinding raises.
        this.connectionState = 2;
        try {
            ConnectionManager.getConnectionTracker(owner).unbindService(ConnectionManager.getContext(owner), this);
        } catch (IllegalArgumentException unused) {
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (ConnectionManager.getLock(owner)) {
            // Cancelling the pending message first keeps the bind timeout from firing after the
            // service has connected.
            ConnectionManager.getHandler(owner).removeMessages(1, this.supervisorConfig);
            this.binder = binder;
            this.componentName = name;
            for (ServiceConnection serviceConnection : this.pendingConnections.values()) {
                serviceConnection.onServiceConnected(name, binder);
            }
            // The state becomes 1 only after every pending connection has been notified.
            this.connectionState = 1;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (ConnectionManager.getLock(owner)) {
            ConnectionManager.getHandler(owner).removeMessages(1, this.supervisorConfig);
            // binder is cleared, while componentName takes the disconnected name.
            this.binder = null;
            this.componentName = name;
            for (ServiceConnection serviceConnection : this.pendingConnections.values()) {
                serviceConnection.onServiceDisconnected(name);
            }
            this.connectionState = 2;
        }
    }
}
