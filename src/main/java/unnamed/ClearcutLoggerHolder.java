/*
 * Holds one zzbb instance so it can be passed around as a single final reference.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzbb;

public final class ClearcutLoggerHolder {
    public final zzbb clearcutLogger;

    public ClearcutLoggerHolder(zzbb logger) {
        this.clearcutLogger = logger;
    }
}
