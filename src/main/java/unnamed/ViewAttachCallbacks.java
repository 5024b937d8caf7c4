/*
 * Callbacks for a container view being attached or detached, on top of DrawableCollection.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewAttachCallbacks extends DrawableCollection {
    void onViewAttached(@NonNull View container);

    void onViewDetached(@NonNull View container);
}
