/*
 * Reads and merges list fields of a message object at raw field offsets through MemoryAccessor.
 * The factory argument is not used, and the base class gets null.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcn;

import java.util.List;

public final class ProtoListAccessor extends ListSchema {
    public ProtoListAccessor(SchemaFactory factory) {
        super(null);
    }

    public static <E> zzcn<E> listAt(Object message, long offset) {
        return (zzcn) MemoryAccessor.getObject(message, offset);
    }

    @Override
    public final void makeImmutableListAt(Object message, long offset) {
        listAt(message, offset).zzv();
    }

    // Appends the source list to the target list, copying the target first when it is not mutable
    @Override
    public final <E> void mergeListsAt(Object target, Object source, long offset) {
        zzcn targetList = listAt(target, offset);
        List sourceList = listAt(source, offset);
        int targetSize = targetList.size();
        int sourceSize = sourceList.size();
        if (targetSize > 0 && sourceSize > 0) {
            if (!targetList.zzu()) {
                targetList = targetList.zzi(sourceSize + targetSize);
            }

            targetList.addAll(sourceList);
        }

        // An empty target takes the source list object itself: with 0 target items and 3 source
        // items, both messages end up pointing at the same list. A nonempty target keeps its own
        // list, which may have been copied.
        MemoryAccessor.putObject(target, offset, targetSize > 0 ? targetList : sourceList);
    }
}
