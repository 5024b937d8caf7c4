/*
 * ViewUtilsBase operations for API 29 and above. Each one forwards straight to the View method of
 * the same name, which is public from that level, hence @RequiresApi(29).
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
public class ViewUtilsApi29 extends ViewUtilsBase {
    @Override
    public void setTransitionAlpha(@NonNull View view, float alpha) {
        // Transition alpha is kept apart from the view's ordinary alpha.
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(@NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public void setTransitionVisibility(@NonNull View view, int visibility) {
        // Changes visibility without triggering the view's other visibility-change handling.
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void setLeftTopRightBottom(@NonNull View view, int l, int t, int r, int b) {
        view.setLeftTopRightBottom(l, t, r, b);
    }

    @Override
    public void setAnimationMatrix(@NonNull View view, @Nullable Matrix matrix) {
        // A null matrix is passed through as is.
        view.setAnimationMatrix(matrix);
    }

}
