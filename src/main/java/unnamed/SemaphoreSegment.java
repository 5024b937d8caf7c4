/*
 * One segment in a chain of semaphore segments, holding SemaphoreKt.f slots in an
 * AtomicReferenceArray. clearSlot overwrites a slot with the SemaphoreKt.e marker and then reports
 * the cleaning through onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.SemaphoreKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {

    @NotNull
    public AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreKt.f);

    public SemaphoreSegment(long id, @Nullable SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    // Marks the slot with the library's marker symbol and notifies the segment.
    public final void clearSlot(int index) {
        Symbol value = SemaphoreKt.e;
        slots.set(index, value);
        onSlotCleaned();
    }

    @Override
    public int getMaxSlots() {
        // Returns the same constant that sizes the slots array, so the reported capacity and the
        // array length agree.
        return SemaphoreKt.f;
    }

    @NotNull
    @Override
    public String toString() {
        // The id and hashCode appear in the text so that segments can be told apart in logs.
        return AppUtils.newBuilder("SemaphoreSegment[id=").append(getId()).append(", hashCode=").append(hashCode())
                .append(']').toString();
    }
}
