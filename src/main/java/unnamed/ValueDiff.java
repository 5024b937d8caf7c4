/*
 * A commons-lang3 Diff for one named field. It holds the left and right values given to the
 * constructor and returns them from getLeft and getRight.
 */
package unnamed;

import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;

public class ValueDiff extends Diff<Object> {
    public static final long serialVersionUID = 1L;
    public final Object left;
    public final Object right;

    public ValueDiff(DiffBuilder builder, String fieldName, Object left, Object right) {
        super(fieldName);
        this.left = left;
        this.right = right;
    }

    @Override
    public Object getLeft() {
        return this.left;
    }

    @Override
    public Object getRight() {
        return this.right;
    }
}
