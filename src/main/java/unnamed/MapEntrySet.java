/*
 * Entry-set view of a map, holding the map, a shared entries array and a fixed size. Size comes
 * from the constructor, and membership is checked against the map rather than the array. Iteration
 * and array copying delegate to zze().
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.internal.measurement.zzfc;
import com.google.android.gms.internal.measurement.zzfg;
import com.google.android.gms.internal.measurement.zzfx;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet<K, V> extends zzfg<Map.Entry<K, V>> {
    public final transient zzfc<K, V> map;
    public final transient Object[] entries;
    public final transient int size;

    /**
     * offset is accepted but not stored; entries and size are kept as given.
     */
    public MapEntrySet(zzfc<K, V> map, Object[] entries, int offset, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    public static Object[] getEntries(MapEntrySet entrySet) {
        return entrySet.entries;
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final zzfb<Map.Entry<K, V>> d() {
        // d() builds a MapEntryList over this set.
        return new MapEntryList(this);
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
            Object k = entry.getKey();
            V v = (V) entry.getValue();
            // An entry matches only if its value is non-null and equals the map's value for its
            // key. For example, an entry with a null value is never contained.
            return v != null && v.equals(this.map.get(k));
        }
        return false;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final int a(Object[] dst, int offset) {
        return zze().a(dst, offset);
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        return zza();
    }

    @Override
    public final zzfx<Map.Entry<K, V>> zza() {
        return (zzfx<Map.Entry<K, V>>) zze().iterator();
    }

    public static int getSize(MapEntrySet entrySet) {
        return entrySet.size;
    }
}
