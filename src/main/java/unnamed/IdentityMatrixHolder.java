/*
 * Holds a single shared IdentityMatrix instance as a static Matrix constant.
 */
package unnamed;

import android.graphics.Matrix;

public class IdentityMatrixHolder {
    public static final Matrix IDENTITY_MATRIX = new IdentityMatrix();
}
