/*
 * Walks the bytes of a zzgp source in order. The limit is read once from source.zza() when the
 * iterator is built. Each next or zza call returns source.zzb at the current position and then
 * advances the position. remove always throws.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgp;
import com.google.android.gms.internal.measurement.zzgy;

import java.util.NoSuchElementException;

public final class ByteIterator implements zzgy {
    public final zzgp source;
    public final int limit;
    public int position;

    public ByteIterator(zzgp source) {
        this.source = source;
        this.position = 0;
        this.limit = source.zza();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public Object next() {
        return zza();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final byte zza() {
        int current = this.position;
        // Once position reaches limit, every further read throws NoSuchElementException and the
        // source is not touched.
        if (current >= this.limit) {
            throw new NoSuchElementException();
        } else {
            this.position = current + 1;
            return this.source.zzb(current);
        }
    }
}
