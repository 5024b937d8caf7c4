/*
 * Maps indices that skip hidden children to raw child indices of the host. HiddenBitSet, a chain
 * of 64-bit words with one bit per raw child, records which raw positions are hidden, and a
 * separate list holds the hidden View objects. Add, remove and detach update the bit set at the
 * raw index before the host's children change, so bit positions stay in line with child positions.
 * toRawIndex turns a visible index into a raw one by counting set bits below a position, and every
 * method that reaches the host casts it to RecyclerViewChildHost.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the children of a RecyclerView and which of them are hidden.
 *
 * APIs assume that child index parameters given exclude hidden views.
 */
public class HiddenViewManager {
    /**
     * Hidden View objects; getVisibleCount subtracts this list's size from the child count, so it
     * has to stay in step with the set bits.
     */
    public final List<View> hiddenViews;
    public final ChildHost hostView;
    /**
     * Bit set over an open-ended index range: each node holds positions 0 to 63 in bits and passes
     * higher ones to next with 64 subtracted, so position i lives in node i/64 at bit i%64.
     */
    public static class HiddenBitSet {
        public long bits = 0;
        public HiddenBitSet next;
        /**
         * get, set, insert and removeAt all call this, so even reading a high index allocates the
         * nodes that lead to it.
         */
        public final void ensureNext() {
            if (next == null) {
                next = new HiddenBitSet();
            }
        }

        /**
         * Clears every node but keeps the chain allocated.
         */
        public void reset() {
            bits = 0;
            if (next != null) {
                next.reset();
            }
        }

        /**
         * Example: get(70) is passed on as get(6) on the second node.
         */
        public boolean get(int bitIndex) {
            if (bitIndex >= Long.SIZE) {
                ensureNext();
                return next.get(bitIndex - Long.SIZE);
            } else {
                return (bits & (1L << bitIndex)) != 0;
            }
        }

        /**
         * Deletes a position and moves every higher position down by one across the whole chain,
         * returning the deleted bit. Example: bits 0b1011 and removeAt(1) returns true and leaves
         * 0b101, so old bit 3 is now bit 2.
         */
        public boolean removeAt(int bitIndex) {
            if (bitIndex >= Long.SIZE) {
                ensureNext();
                return next.removeAt(bitIndex - Long.SIZE);
            } else {
                final long bitReset = 1L << bitIndex;
                final boolean value = (bits & bitReset) != 0;
                bits &= ~bitReset;
                final long remainingBitsMask = bitReset - 1;
                // remainingBits holds the positions above bitIndex and its bit 0 is always clear,
                // so the rotateRight below brings a 0 into bit 63 and acts as an unsigned shift.
                final long remainingBits = bits & ~remainingBitsMask;
                bits &= remainingBitsMask;
                // shift bits to right 1 bit
                bits |= Long.rotateRight(remainingBits, 1);
                // The first bit of the next node becomes bit 63 of this node, and removing it from
                // next repeats the same shift all the way down the chain.
                if (next != null) {
                    if (next.get(0)) {
                        set(Long.SIZE - 1);
                    }
                    next.removeAt(0);
                }
                return value;
            }
        }

        public void set(int bitIndex) {
            if (bitIndex >= Long.SIZE) {
                ensureNext();
                next.set(bitIndex - Long.SIZE);
            } else {
                bits |= 1L << bitIndex;
            }
        }

        @Override
        public String toString() {
            // Nodes print highest first, joined by "xx", each without leading zeros.
            if (next == null) {
                return Long.toBinaryString(bits);
            } else {
                return next.toString() + "xx" + Long.toBinaryString(bits);
            }
        }

        /**
         * Unlike set, this never allocates, because a position past the end of the chain is
         * already clear.
         */
        public void clear(int bitIndex) {
            if (bitIndex >= Long.SIZE) {
                if (next != null) {
                    next.clear(bitIndex - Long.SIZE);
                }
            } else {
                bits &= ~(1L << bitIndex);
            }
        }

        /**
         * Counts the set bits at positions below bitIndex, not counting bitIndex itself. Example:
         * bits 0b1101 and countBitsBefore(3) masks with 0b111 and returns 2.
         */
        public int countBitsBefore(int bitIndex) {
            if (next == null) {
                // In the last node, any index of 64 or more counts all of its bits.
                if (bitIndex >= Long.SIZE) {
                    return Long.bitCount(bits);
                } else {
                    return Long.bitCount(bits & ((1L << bitIndex) - 1));
                }
            } else {
                if (bitIndex < Long.SIZE) {
                    return Long.bitCount(bits & ((1L << bitIndex) - 1));
                } else {
                    return next.countBitsBefore(bitIndex - Long.SIZE) + Long.bitCount(bits);
                }
            }
        }

        /**
         * Opens a gap at bitIndex by moving that position and every higher one up by one, writes
         * value into the gap, and carries the old bit 63 into position 0 of the next node.
         * Example: bits 0b101 and insert(1, true) gives 0b1011.
         */
        public void insert(int bitIndex, boolean value) {
            if (bitIndex >= Long.SIZE) {
                ensureNext();
                next.insert(bitIndex - Long.SIZE, value);
            } else {
                final boolean lastBitIn = (bits & (1L << (Long.SIZE - 1))) != 0;
                long bitsInFront = (1L << bitIndex) -1;
                long bitsInFrontMask = ~bitsInFront;
                long bitsInFrontValue = bits & bitsInFront;
                bits = (bits & bitsInFrontMask) << 1;
                bits |= bitsInFrontValue;
                if (value) {
                    set(bitIndex);
                } else {
                    clear(bitIndex);
                }
                // The carry is inserted even when it is 0 if a next node exists, because every
                // position in that node also has to move up by one.
                if (lastBitIn || next != null) {
                    ensureNext();
                    next.insert(0, lastBitIn);
                }
            }
        }
    }

    /**
     * One bit per raw child position, set while that child is hidden.
     */
    public final HiddenBitSet hidden;

    public HiddenViewManager(ChildHost hostView) {
        this.hostView = hostView;
        hidden = new HiddenBitSet();
        hiddenViews = new ArrayList<>();
    }

    /**
     * A negative index appends after the last raw child; otherwise the visible index is mapped to
     * a raw one. The bit is inserted before the view is added, so the bits shift in step with the
     * children.
     */
    public void addView(View child, int index, boolean addAsHidden) {
        final int trueIndex = index < 0 ? ((RecyclerViewChildHost) hostView).getChildCount() : toRawIndex(index);
        hidden.insert(trueIndex, addAsHidden);
        if (addAsHidden) {
            hiddenViews.add(child);
            ((RecyclerViewChildHost) hostView).onEnteredHiddenState(child);
        }
        RecyclerViewChildHost host = (RecyclerViewChildHost) hostView;
        host.recyclerView.addView(child, trueIndex);
        host.recyclerView.a(child);
    }

    /**
     * Same index and bit handling as addView, but the child goes to the host's attachViewToParent
     * with the given layout params.
     */
    public void addViewWithParams(View child, int index, ViewGroup.LayoutParams layoutParams,
            boolean addAsHidden) {
        final int trueIndex = index < 0 ? ((RecyclerViewChildHost) hostView).getChildCount() : toRawIndex(index);
        hidden.insert(trueIndex, addAsHidden);
        if (addAsHidden) {
            hiddenViews.add(child);
            ((RecyclerViewChildHost) hostView).onEnteredHiddenState(child);
        }
        ((RecyclerViewChildHost) hostView).attachViewToParent(child, trueIndex, layoutParams);
    }

    /**
     * Removes the child at a visible index and does nothing when no child is found there. If the
     * removed bit was set, the view is also taken out of hiddenViews and the host is notified.
     */
    public void removeViewAt(int index) {

        final int trueIndex = toRawIndex(index);
        final View child = ((RecyclerViewChildHost) hostView).getChildAt(trueIndex);
        if (child == null) {
            return;
        }

        if (hidden.removeAt(trueIndex)) {
            unhideView(child);
        }
        ((RecyclerViewChildHost) hostView).removeViewAt(trueIndex);
    }

    /**
     * Takes a raw index and skips the visible-to-raw mapping.
     */
    public View getChildAtRaw(int index) {
        return ((RecyclerViewChildHost) hostView).recyclerView.getChildAt(index);
    }

    public View getVisibleChild(int index) {
        final int childAt = toRawIndex(index);
        return ((RecyclerViewChildHost) hostView).getChildAt(childAt);
    }

    /**
     * Drops the bit for the visible index, then throws IllegalArgumentException if the child's
     * holder reports it as already detached. Otherwise it flags the holder with 256 and detaches
     * through RecyclerView.a.
     */
    public void detachViewAt(int index) {
        final int trueIndex = toRawIndex(index);
        hidden.removeAt(trueIndex);
        RecyclerViewChildHost host = (RecyclerViewChildHost) hostView;
        View child = host.recyclerView.getChildAt(trueIndex);
        if (child != null) {
            RecyclerView.ViewHolder holder = RecyclerView.d(child);
            if (holder != null) {
                if (holder.m() && !holder.s()) {
                    StringBuilder message = new StringBuilder().append("called detach on an already detached child ")
                            .append(holder);
                    throw new IllegalArgumentException(RecyclerViewErrors.appendLabel(host.recyclerView, message));
                }
                // mark the holder with flag 256 before it is detached
                holder.a(256);
            }
        }
        RecyclerView.a(host.recyclerView, trueIndex);
    }

    /**
     * Empty marker type; every method in this class that uses the host casts it to
     * RecyclerViewChildHost.
     */
    public interface ChildHost {
    }

    /**
     * All raw children minus those in hiddenViews.
     */
    public int getVisibleCount() {
        return ((RecyclerViewChildHost) hostView).getChildCount() - hiddenViews.size();
    }

    public int getTotalCount() {
        return ((RecyclerViewChildHost) hostView).getChildCount();
    }

    /**
     * Changes only the list and the host callback, never the bits. The host is notified only if
     * the view was actually in the list.
     */
    public final boolean unhideView(View child) {
        if (hiddenViews.remove(child)) {
            ((RecyclerViewChildHost) hostView).onLeftHiddenState(child);
            return true;
        }
        return false;
    }

    /**
     * From a guess i, index - (i - countBitsBefore(i)) is how many visible children are still
     * missing, so i moves ahead by that amount until it reaches 0. Example: bit 1 hidden and index
     * 2 gives i=2 with 1 missing, then i=3 with 0 missing, and bit 3 is clear, so the result is 3.
     * Negative indices and indices past the end give -1.
     */
    public final int toRawIndex(int index) {
        if (index < 0) {
            return -1;
        }
        final int limit = ((RecyclerViewChildHost) hostView).getChildCount();
        int offset = index;
        for (int i = offset; i < limit; i += index - (i - hidden.countBitsBefore(i))) {
            final int view = index - (i - hidden.countBitsBefore(i));
            if (view == 0) {
                // Reaching 0 can land on a hidden position, so i moves forward to the next visible
                // raw position.
                while (hidden.get(i)) {
                    i++;
                }
                return i;
            }
        }
        return -1;
    }

    public boolean isHidden(View child) {
        return hiddenViews.contains(child);
    }

    /**
     * Raw position minus the hidden positions below it; a hidden or absent view gives -1. Example:
     * raw 3 with one hidden position below it gives 2.
     */
    public int indexOfView(View view) {
        final int rawIndex = ((RecyclerViewChildHost) hostView).recyclerView.indexOfChild(view);
        if (rawIndex == -1 || hidden.get(rawIndex)) {
            return -1;
        }
        final int offset = hidden.countBitsBefore(rawIndex);
        return rawIndex - offset;
    }

    @Override
    public String toString() {
        return hidden.toString() + ", hidden list:" + hiddenViews.size();
    }
}
