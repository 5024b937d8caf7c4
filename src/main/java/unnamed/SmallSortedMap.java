/*
 * Sorted map that keeps up to maxSize entries in a list ordered by key and puts the rest into a
 * TreeMap overflow. Lookups binary-search the list first and then fall back to the overflow. When
 * the list is full, putValue moves the list's largest entry into the overflow, and removeEntry
 * pulls the overflow's smallest entry back in. These two steps keep every list key below every
 * overflow key. makeImmutable freezes the map, after which mutators throw
 * UnsupportedOperationException.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzht;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap {
    public boolean isImmutable;
    /**
     * Built on first request and reused afterwards; getEntrySetView fills the other cache the same
     * way.
     */
    public volatile EntrySet entrySetCache;
    public volatile EntrySetView entrySetView;
    public final int maxSize;
    /**
     * Starts as an immutable empty list, is replaced by an ArrayList presized to maxSize on the
     * first insert, and is kept sorted by key.
     */
    public List<MapEntry> entryList;
    public Map<K, V> overflow;
    /**
     * Once overflow is a TreeMap, this is that map's descending view, so it follows every change
     * to overflow.
     */
    public Map<K, V> descendingOverflow;

    public SmallSortedMap(int paramInt, FieldSortedMap marker) {
        this.maxSize = paramInt;
        this.entryList = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.descendingOverflow = Collections.emptyMap();
    }

    public static <FieldDescriptorType extends zzht<FieldDescriptorType>> SmallSortedMap<FieldDescriptorType, Object> newBuilder(int paramInt) {
        return new FieldSortedMap(paramInt);
    }

    public void makeImmutable() {
        if (!isImmutable) {
            // Empty maps are replaced by Collections.emptyMap(), and non-empty ones are wrapped in
            // unmodifiable views.
            overflow = (this.overflow.isEmpty()) ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflow);
            descendingOverflow = (this.descendingOverflow.isEmpty()) ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflow);
            isImmutable = true;
        }
    }

    public final int getEntryListSize() {
        return entryList.size();
    }

    public void clear() {
        checkMutable();
        if (!entryList.isEmpty()) {
            entryList.clear();
        }
        if (!overflow.isEmpty()) {
            overflow.clear();
        }
    }

    public boolean containsKey(Object paramObject) {
        Comparable comparable = (Comparable) paramObject;
        return (indexOf((K) comparable) >= 0) || (overflow.containsKey(comparable));
    }

    /**
     * Returns EmptyIterable.INSTANCE when the overflow is empty, otherwise the overflow's live
     * entry set.
     */
    public final Iterable<Map.Entry<K, V>> getOverflowEntries() {
        if (overflow.isEmpty()) {
            return (Iterable<Map.Entry<K, V>>) (Iterable) EmptyIterable.INSTANCE;
        }
        return overflow.entrySet();
    }

    public final Set<Map.Entry<K, V>> getEntrySetView() {
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this, null);
        }
        return entrySetView;
    }

    public Set<Map.Entry<K, V>> entrySet() {
        if (entrySetCache == null) {
            entrySetCache = new EntrySet(this, null);
        }
        return entrySetCache;
    }

    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (!(paramObject instanceof SmallSortedMap)) {
            return super.equals(paramObject);
        }
        SmallSortedMap other = (SmallSortedMap) paramObject;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        // When the list parts differ in size, for example with different maxSize values holding
        // the same keys, the whole entry sets are compared. Otherwise the lists are compared pair
        // by pair in key order, followed by the overflows.
        int count = getEntryListSize();
        if (count != other.getEntryListSize()) {
            return entrySet().equals(other.entrySet());
        }
        for (int i = 0; i < count; i++) {
            if (!getEntryAt(i).equals(other.getEntryAt(i))) {
                return false;
            }
        }
        if (count != size) {
            return this.overflow.equals(other.overflow);
        }
        return true;
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final SortedMap<K, V> getOverflowSortedMap() {
        checkMutable();
        // Only an empty overflow is replaced with a TreeMap, together with its descending view. An
        // existing TreeMap is returned unchanged.
        if ((this.overflow.isEmpty()) && (!(this.overflow instanceof TreeMap))) {
            this.overflow = new TreeMap<>();
            descendingOverflow = ((TreeMap) this.overflow).descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    public V get(Object paramObject) {
        Comparable comparable = (Comparable) paramObject;
        int i = indexOf((K) comparable);
        if (i >= 0) {
            return (V) entryList.get(i).value;
        }
        return overflow.get(comparable);
    }

    public int hashCode() {
        int count = getEntryListSize();
        int hash = 0;
        for (int i = 0; i < count; i++) {
            MapEntry entry = this.entryList.get(i);
            Comparable key = entry.key;
            int keyHash = key == null ? 0 : key.hashCode();
            Object value = entry.value;
            // Each list entry adds keyHash ^ valueHash, the standard Map.Entry hash. The
            // overflow's hashCode is the sum of the same values, so an equal map with a different
            // split between list and overflow gets the same total.
            hash += (value == null ? 0 : value.hashCode()) ^ keyHash;
        }
        return this.overflow.size() > 0 ? hash + this.overflow.hashCode() : hash;
    }

    public Object put(Object paramK, Object paramV) {
        return putValue((K) (Comparable) paramK, (V) paramV);
    }

    public V remove(Object paramObject) {
        checkMutable();
        Comparable comparable = (Comparable) paramObject;
        int i = indexOf((K) comparable);
        if (i >= 0) {
            // A hit in the list goes through removeEntry so that the list is refilled from the
            // overflow.
            return removeEntry(i);
        }
        if (overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    public int size() {
        return entryList.size() + overflow.size();
    }

    public final V putValue(K paramK, V paramV) {
        checkMutable();
        int i = indexOf(paramK);
        // An existing key in the list has its value replaced in place, and the old value is
        // returned.
        if (i >= 0) {
            MapEntry entry = entryList.get(i);
            entry.parent.checkMutable();
            Object oldValue = entry.value;
            entry.value = paramV;
            return (V) oldValue;
        }
        checkMutable();
        if ((entryList.isEmpty()) && (!(entryList instanceof ArrayList))) {
            entryList = new ArrayList<>(maxSize);
        }
        // Converts the negative indexOf result to the insertion point. With maxSize 2 and list [1,
        // 3], putting 2 gives -2, then i = 1; the list is full, so 3 moves to the overflow and the
        // list becomes [1, 2]. Putting 5 into [1, 2] gives i = 2 >= maxSize, so 5 goes straight to
        // the overflow.
        i = -(i + 1);
        if (i >= maxSize) {
            return getOverflowSortedMap().put(paramK, paramV);
        }
        int j = entryList.size();
        int k = maxSize;
        // A full array spills its last entry into the overflow map
        if (j == k) {
            MapEntry lastEntry = this.entryList.remove(k - 1);
            ((SortedMap) getOverflowSortedMap()).put(lastEntry.key, (V) lastEntry.value);
        }
        entryList.add(i, new MapEntry(this, paramK, paramV));
        return null;
    }

    public final V removeEntry(int paramInt) {
        checkMutable();
        Object localObject2 = entryList.remove(paramInt).value;
        // Refill the array with the smallest overflow entry
        if (!overflow.isEmpty()) {
            // The TreeMap iterates in ascending order, so the first entry is the smallest overflow
            // key. Appending it at the end keeps the list sorted, because every overflow key is
            // larger than every list key.
            Iterator<Map.Entry<K, V>> localIterator = getOverflowSortedMap().entrySet().iterator();
            Map.Entry localEntry = localIterator.next();
            entryList.add(new MapEntry(this, (Comparable) localEntry.getKey(), localEntry.getValue()));
            localIterator.remove();
        }
        return (V) localObject2;
    }

    /**
     * These static accessors hand the raw internal collections and mutators to callers outside the
     * instance.
     */
    public static Map getDescendingOverflowMap(SmallSortedMap paramSmallSortedMap) {
        return paramSmallSortedMap.descendingOverflow;
    }

    public final Map.Entry<K, V> getEntryAt(int paramInt) {
        return this.entryList.get(paramInt);
    }

    public static List getEntryList(SmallSortedMap paramSmallSortedMap) {
        return paramSmallSortedMap.entryList;
    }

    public static Map getOverflowMap(SmallSortedMap paramSmallSortedMap) {
        return paramSmallSortedMap.overflow;
    }

    // Binary search over the sorted array entries; returns -(insertion point + 1) when absent
    public final int indexOf(K paramK) {
        // The last key is checked first, so a key larger than all others skips the search. For
        // example, list [1, 3] with key 5 returns -3, meaning insertion point 2.
        int i = entryList.size() - 1;
        if (i >= 0) {
            int j = paramK.compareTo(entryList.get(i).key);
            if (j > 0) {
                return -(i + 2);
            }
            if (j == 0) {
                return i;
            }
        }
        int j = 0;
        while (j <= i) {
            int k = (j + i) / 2;
            int m = paramK.compareTo(entryList.get(k).key);
            if (m < 0) {
                i = k - 1;
            } else if (m > 0) {
                j = k + 1;
            } else {
                return k;
            }
        }
        // When the key is absent, j is the insertion point. For example, list [1, 3, 5] with key 4
        // ends with j = 2 and returns -3.
        return -(j + 1);
    }

    public static void ensureMutable(SmallSortedMap paramSmallSortedMap) {
        paramSmallSortedMap.checkMutable();
    }

    public static Object removeEntryAt(SmallSortedMap paramSmallSortedMap, int paramInt) {
        return paramSmallSortedMap.removeEntry(paramInt);
    }
}
