/*
 * Constant state for zaf drawables. It carries the configuration-change mask and the tint flags,
 * and newDrawable builds a new zaf over this same state object.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.base.zaf;

public final class DrawableState extends Drawable.ConstantState {
    public int configChanges;
    public int tintFlags;

    /**
     * Copy constructor. When the argument is null, both ints keep their default of 0.
     */
    public DrawableState(@Nullable DrawableState drawableState) {
        if (drawableState != null) {
            this.configChanges = drawableState.configChanges;
            this.tintFlags = drawableState.tintFlags;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return this.configChanges;
    }

    @Override
    public final Drawable newDrawable() {
        return new zaf(this);
    }
}
