/*
 * Date-parser field strategy that maps an hour value of 24 to 0 and leaves others unchanged.
 */
package unnamed;

import org.apache.commons.lang3.time.FastDateParser;

public final class MidnightHourAdjuster extends FastDateParser.d {
    public MidnightHourAdjuster(int i) {
        super(i);
    }

    @Override
    public int a(FastDateParser fastDateParser, int i) {
        // For example 24 becomes 0 and 23 stays 23.
        return i == 24 ? 0 : i;
    }
}
