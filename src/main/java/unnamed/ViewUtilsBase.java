/*
 * Applies transition properties straight to a View. Alpha, visibility, bounds and matrices each
 * map to the matching plain View call, so a transition alpha is the view's ordinary alpha.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewUtilsBase {
    public void setTransitionAlpha(@NonNull View view, float alpha) {
        view.setAlpha(alpha);
    }

    public float getTransitionAlpha(@NonNull View view) {
        return view.getAlpha();
    }

    /**
     * The View call rewrites the given matrix in place, from global coordinates into this view's
     * local ones.
     */
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    public void setTransitionVisibility(@NonNull View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Rewrites the given matrix in place, from this view's local coordinates into global ones.
     */
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public void setLeftTopRightBottom(@NonNull View view, int l, int t, int r, int b) {
        view.setLeft(l);
        view.setTop(t);
        view.setRight(r);
        view.setBottom(b);
    }

    public void setAnimationMatrix(@NonNull View view, @Nullable Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }
}
