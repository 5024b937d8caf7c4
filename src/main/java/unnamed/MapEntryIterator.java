/*
 * Walks a HybridMap's entries in two phases. First come all entries of its map part, through an
 * entry-set iterator created on first use, then its list part from the last element down to index
 * 0. index starts at the list size taken at construction, and next() decrements it before reading,
 * so a list of 3 gives elements 2, 1, 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public Iterator mapIterator;
    public final HybridMap owner;
    public int index;

    public MapEntryIterator(HybridMap hybridMap, IteratorSource iteratorSource) {
        owner = hybridMap;
        index = HybridMap.getEntryList(owner).size();
    }

    public final Iterator getMapIterator() {
        if (this.mapIterator == null) {
            this.mapIterator = HybridMap.getEntryMap(owner).entrySet().iterator();
        }
        return this.mapIterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.index;
        // The upper bound ends the list phase if the list has shrunk below index since
        // construction.
        return (i > 0 && i <= HybridMap.getEntryList(owner).size()) || getMapIterator().hasNext();
    }

    // Map entries come first, then the list entries from last to first
    @Override // java.util.Iterator
    public final Object next() {
        return (Map.Entry) (getMapIterator().hasNext() ? getMapIterator().next() : HybridMap.getEntryList(owner).get(--index));
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
