/*
 * List that starts mutable: zzv clears the flag for good, zzu reports it, and zzw throws
 * UnsupportedOperationException once it is cleared.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcn;

import java.util.AbstractList;

public abstract class AbstractProtoList<E> extends AbstractList<E> implements zzcn<E> {
    public boolean isMutable = true;

    @Override
    public boolean zzu() {
        return this.isMutable;
    }

    @Override
    public final void zzv() {
        this.isMutable = false;
    }

    public final void zzw() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
