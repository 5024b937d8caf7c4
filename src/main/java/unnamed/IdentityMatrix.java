/*
 * Android Matrix subclass that adds nothing; a new instance starts as the identity matrix.
 */
package unnamed;

import android.graphics.Matrix;

public class IdentityMatrix extends Matrix {
}
