/*
 * A commons-lang3 Diff for one short field. It holds the left and right values as primitives and
 * boxes them when getLeft or getRight is called.
 */
package unnamed;

import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;

public class ShortDiff extends Diff<Short> {
    /**
     * A fixed serial version keeps serialized instances compatible as long as the fields do not
     * change.
     */
    public static final long serialVersionUID = 1;
    public final short leftValue;
    public final short rightValue;

    public ShortDiff(DiffBuilder diffBuilder, String str, short s, short s2) {
        super(str);
        short leftValue2 = s;
        short rightValue2 = s2;
        this.leftValue = leftValue2;
        this.rightValue = rightValue2;
    }

    @Override // org.apache.commons.lang3.builder.Diff
    public Short getLeft() {
        // Short.valueOf returns cached instances for values from -128 to 127, so compare results
        // with equals rather than ==.
        return Short.valueOf(this.leftValue);
    }

    @Override // org.apache.commons.lang3.builder.Diff
    public Short getRight() {
        return Short.valueOf(this.rightValue);
    }
}
