package unnamed;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;

/**
 * Diff over primitive double arrays. The arrays are stored as given and boxed only when a side is
 * requested.
 */
public class DoubleArrayDiff extends Diff<Double[]> {

    public static final long serialVersionUID = 1L;

    /**
     * Genera modificación de arreglo numérico.
     * @param fieldName - nombre del campo del leftObject que se esta comparando
     * @param lhs - arreglo izquierdo
     * @param rhs - arreglo derecho
     */
    public DoubleArrayDiff(final DiffBuilder _this, final String fieldName, final double[] lhs, final double[] rhs) {
        super(fieldName);
        this.leftValues = lhs;
        this.rightValues = rhs;
    }

    public final double[] leftValues;

    public final double[] rightValues;

    @Override
    public Double[] getLeft() {
        // Each call boxes a new Double[], and a null array yields null.
        return ArrayUtils.toObject(leftValues);
    }

    @Override
    public Double[] getRight() {
        return ArrayUtils.toObject(rightValues);
    }
}
