/*
 * Iterator over exactly one item. The first next returns it, after which hasNext is false and
 * further next calls throw NoSuchElementException.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfx;

import java.util.NoSuchElementException;

public final class SingletonIterator extends zzfx {
    public boolean consumed;
    public final Object item;

    /**
     * A null item is still returned once, because consumption is tracked by the flag and not by
     * the value.
     */
    public SingletonIterator(Object obj) {
        this.item = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.item;
        }
        throw new NoSuchElementException();
    }
}
