/*
 * Set of Map.Entry objects whose size, membership and iteration come from the map, with changes
 * written through to it. contains compares the value stored for the entry's key using equals, and
 * add puts the pair only when it is absent. remove and clear check that the map is mutable, then
 * delete from the sorted entry list or the overflow map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

// Entry set view backed by a SmallSortedMap.
public class EntrySet extends AbstractSet {
  public final SmallSortedMap map;

  /**
   * The second argument is not kept.
   */
  public EntrySet(SmallSortedMap map, SmallSortedMapImpl impl) {
    this.map = map;
  }

  @Override
  public Iterator iterator() {
    return new EntryIterator(map, null);
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public boolean contains(Object o) {
    Map.Entry entry = (Map.Entry) o;
    Object existing = map.get(entry.getKey());
    Object value = entry.getValue();
    return existing == value || (existing != null && existing.equals(value));
  }

  @Override
  public boolean add(Object obj) {
    Map.Entry entry = (Map.Entry) obj;
    if (contains(entry)) {
      return false;
    }
    map.put((Comparable) entry.getKey(), entry.getValue());
    return true;
  }

  @Override
  public boolean remove(Object obj) {
    Map.Entry entry = (Map.Entry) obj;
    if (contains(entry)) {
      Object key = entry.getKey();
      map.checkMutable();
      Comparable comparable = (Comparable) key;
      // findIndex gives a non-negative position for keys held in the array part; otherwise the key
      // is removed from the overflow map.
      int index = map.findIndex(comparable);
      if (index >= 0) {
        map.removeEntryAt(index);
      } else if (!map.overflowEntries.isEmpty()) {
        map.overflowEntries.remove(comparable);
      }
      return true;
    }
    return false;
  }

  @Override
  public void clear() {
    map.checkMutable();
    if (!map.entryList.isEmpty()) {
      map.entryList.clear();
    }
    if (!map.overflowEntries.isEmpty()) {
      map.overflowEntries.clear();
    }
  }
}
