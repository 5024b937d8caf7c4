/*
 * Map entry view over one slot of a CompactHashMap, which stores keys, values and chained hash
 * entries in parallel arrays or passes everything to a delegate map once one exists. The entry
 * keeps its key fixed and caches the array slot, re-finding that slot through refreshIndex before
 * each array access because other map operations may move or remove the key. getValue and setValue
 * go through the delegate when it is present. Otherwise setValue overwrites the slot in place or,
 * if the key has vanished, re-inserts it by allocating arrays, walking the bucket chain, and
 * growing or converting the storage.
 */
package unnamed;

import com.google.android.gms.internal.vision.zzcz;
import com.google.android.gms.internal.vision.zzde;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ArrayMapEntry extends BaseMapEntry {
    public final CompactHashMap parent;
    public final Object key;
    /**
     * Cached slot in the parent's arrays; it may be stale after the map changes, and it is -1 when
     * the key was not found.
     */
    public int index;

    public ArrayMapEntry(CompactHashMap parent, int index) {
        this.parent = parent;
        // The key is captured once, so the entry keeps naming the same key even after its slot
        // moves.
        this.key = parent.keys[index];
        this.index = index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        // Once a delegate exists the arrays are set to null, so reads go through the map by key.
        Map<Object, Object> map = this.parent.delegateOrNull();
        if (map != null) {
            return map.get(this.key);
        } else {
            // A stale slot could hold another key's value, so the index is checked again before
            // the array is read.
            refreshIndex();
            int index = this.index;
            if (index == -1) {
                return null;
            }
            return this.parent.values[index];
        }
    }

    @Override
    public final Object setValue(Object value) {
        Map<Object, Object> map  = this.parent.delegateOrNull();
        if (map != null) {
            return map.put(this.key, value);
        } else {
            refreshIndex();
            int i = this.index;
            if (i == -1) {
                // The entry is gone from the map: insert the key again.
                CompactHashMap parent = this.parent;
                Object key = this.key;
                if (parent.needsAllocArrays()) {
                    zzde.checkState(parent.needsAllocArrays(), "Arrays already allocated");
                    int expectedSize = parent.metadata;
                    // Lazy allocation sizes the table to a power of two at or above metadata + 1,
                    // and at least 4; for example, metadata 5 gives buckets 6, highestOneBit 4,
                    // and since 6 > 4 the size becomes 8, so the mask is 7 and the arrays have
                    // length 5.
                    int buckets = Math.max(expectedSize + 1, 2);
                    int tableSize = Integer.highestOneBit(buckets);
                    if (buckets > (int) (tableSize * 1.0)) {
                        tableSize <<= 1;
                        // The shift overflowed past the int range, so the size is capped at 2^30.
                        if (tableSize <= 0) {
                            tableSize = 1073741824;
                        }
                    }
                    int capacity = Math.max(4, tableSize);
                    parent.table = HashTableUtil.createTable(capacity);
                    parent.setHashTableMask(capacity - 1);
                    parent.entries = new int[expectedSize];
                    parent.keys = new Object[expectedSize];
                    parent.values = new Object[expectedSize];
                }
                // Storage may already be a delegate map, which then takes the put directly.
                Map<Object, Object> delegate = parent.delegateOrNull();
                if (delegate != null) {
                    delegate.put(key, value);
                } else {
                    int[] entries = parent.entries;
                    Object[] keys = parent.keys;
                    Object[] values = parent.values;
                    int newEntryIndex = parent.entryCount;
                    int newSize = newEntryIndex + 1;
                    int hash = HashTableUtil.smearedHash(key);
                    int mask = parent.hashTableMask();
                    // The low hash bits choose the bucket; the table holds a 1-based entry index,
                    // and 0 means the bucket is empty.
                    int tableIndex = hash & mask;
                    int next = HashTableUtil.tableGet(parent.table, tableIndex);
                    if (next != 0) {
                        // Each entry int packs the hash bits above the mask with the 1-based index
                        // of the next entry in the bits below it, so the prefix test avoids most
                        // equality calls.
                        int hashPrefixMask = ~mask;
                        int hashPrefix = hash & hashPrefixMask;
                        int bucketLength = 0;
                        int entryIndex;
                        int entry;
                        do {
                            entryIndex = next - 1;
                            entry = entries[entryIndex];
                            if ((entry & hashPrefixMask) == hashPrefix && zzcz.equal(key, keys[entryIndex])) {
                                Object oldValue = values[entryIndex];
                                values[entryIndex] = value;
                                return null;
                            }
                            next = entry & mask;
                            bucketLength++;
                        } while (next != 0);
                        if (bucketLength >= 9) {
                            // Too many collisions in one bucket: move everything to a linked hash map.
                            int delegateCapacity = parent.hashTableMask() + 1;
                            // The map is rebuilt in iteration order from firstEntryIndex through
                            // getSuccessor, with capacity mask + 1 and load factor 1.0; the table
                            // field then holds that map and the arrays are released.
                            Map<Object, Object> newDelegate = new LinkedHashMap<>(delegateCapacity, 1.0F);
                            for (int j = parent.firstEntryIndex(); j >= 0; j = parent.getSuccessor(j)) {
                                newDelegate.put(parent.keys[j], parent.values[j]);
                            }
                            parent.table = newDelegate;
                            parent.entries = null;
                            parent.keys = null;
                            parent.values = null;
                            parent.incrementModCount();
                            newDelegate.put(key, value);
                            return null;
                        }
                        // A 1-based index above the mask no longer fits in a link, so resizeTable
                        // rebuilds the table and returns the new mask (for example, mask 7 and
                        // newSize 8); otherwise the new entry is linked after the chain's last
                        // entry.
                        if (newSize > mask) {
                            mask = parent.resizeTable(mask, HashTableUtil.newCapacity(mask), hash, newEntryIndex);
                        } else {
                            entries[entryIndex] = HashTableUtil.maskCombine(entry, newSize, mask);
                        }
                    } else if (newSize > mask) {
                        mask = parent.resizeTable(mask, HashTableUtil.newCapacity(mask), hash, newEntryIndex);
                    } else {
                        // For an empty bucket, the table points straight at the new entry.
                        HashTableUtil.tableSet(parent.table, tableIndex, newSize);
                    }
                    // The arrays grow by about half, forced odd and capped at 1073741823; for
                    // example, length 4 gives (2 + 4) | 1 = 7.
                    int length = parent.entries.length;
                    if (newSize > length) {
                        int newCapacity = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
                        if (newCapacity != length) {
                            parent.entries = Arrays.copyOf(parent.entries, newCapacity);
                            parent.keys = Arrays.copyOf(parent.keys, newCapacity);
                            parent.values = Arrays.copyOf(parent.values, newCapacity);
                        }
                    }
                    // The new entry ends its chain, so its link bits are 0; entryCount is raised
                    // only after the slot is filled.
                    parent.entries[newEntryIndex] = HashTableUtil.maskCombine(hash, 0, mask);
                    parent.keys[newEntryIndex] = key;
                    parent.values[newEntryIndex] = value;
                    parent.entryCount = newSize;
                    parent.incrementModCount();
                }
                return null;
            }
            // When the key is still present, the value is swapped in and the previous one is
            // returned.
            Object[] objArr =  this.parent.values;
            Object obj = objArr[i];
            objArr[i] = value;
            return obj;
        }
    }

    /**
     * Keeps the cached index when it is within size and still holds this key; otherwise the key is
     * looked up again, which leaves -1 if it is gone.
     */
    public final void refreshIndex() {
        int i = this.index;
        if (i != -1) {
            if (i < this.parent.size() && zzcz.equal(this.key, this.parent.keys[this.index])) {
                return;
            }
        }
        this.index = CompactHashMap.indexOf(this.parent, this.key);
    }
}
