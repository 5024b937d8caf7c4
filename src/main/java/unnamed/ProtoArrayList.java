/*
 * List backed by a given List whose mutators call zzw() before changing items and raise modCount
 * afterwards. EMPTY is a shared instance marked not mutable at class load, and zzi returns a copy
 * with a larger capacity.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcn;

import java.util.ArrayList;
import java.util.List;

public final class ProtoArrayList<E> extends AbstractProtoList<E> {
    public static final ProtoArrayList<Object> EMPTY = new ProtoArrayList<>(new ArrayList<>(10));
    public final List<E> items;

    static {
        // Clears isMutable on the shared EMPTY right after it is built.
        EMPTY.isMutable = false;
    }

    public ProtoArrayList(List<E> list) {
        this.items = list;
    }

    @Override
    public final void add(int i, E e) {
        zzw();
        this.items.add(i, e);
        this.modCount++;
    }

    @Override
    public final E get(int i) {
        return this.items.get(i);
    }

    @Override
    public final E remove(int i) {
        zzw();
        E remove = this.items.remove(i);
        this.modCount++;
        return remove;
    }

    @Override
    public final E set(int i, E e) {
        zzw();
        E previous = this.items.set(i, e);
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final zzcn zzi(int i) {
        // Accepts only a capacity at least the current size and copies the items into a fresh
        // ArrayList, so the copy's changes don't touch this backing list. A smaller capacity
        // throws IllegalArgumentException.
        if (i >= this.items.size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.items);
            return new ProtoArrayList(arrayList);
        }
        throw new IllegalArgumentException();
    }
}
