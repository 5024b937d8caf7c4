/*
 * Orders zzgs values byte by byte, with a value that is a prefix of a longer one sorting first.
 */
package unnamed;

import com.google.android.gms.internal.vision.zzgs;
import com.google.android.gms.internal.vision.zzhb;

import java.util.Comparator;

public final class ByteStringComparator implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        zzgs first = (zzgs) left;
        zzgs second = (zzgs) right;
        zzhb firstBytes = (zzhb) first.iterator();
        zzhb secondBytes = (zzhb) second.iterator();
        while (firstBytes.hasNext() && secondBytes.hasNext()) {
            // Each byte goes through zzgs.a before comparing, and the first differing pair
            // decides.
            int compare = Integer.compare(zzgs.a(firstBytes.nextByte()), zzgs.a(secondBytes.nextByte()));
            if (compare != 0) {
                return compare;
            }
        }
        // Every shared position matched, so size decides; for example, sizes 2 and 3 give a
        // negative result.
        return Integer.compare(first.size(), second.size());
    }
}
