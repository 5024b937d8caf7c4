/*
 * Contract for a collection that accepts and releases non-null drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface DrawableCollection {

    void add(@NonNull Drawable drawable);

    void remove(@NonNull Drawable drawable);

}
