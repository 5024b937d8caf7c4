/*
 * Supplies the ActivityResultRegistry a fragment should use, taking it from the fragment's host
 * when the host owns one and otherwise from the fragment's activity.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;

public class ActivityResultRegistryFunction implements Function<Void,ActivityResultRegistry> {

    public final Fragment fragment;

    public ActivityResultRegistryFunction(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActivityResultRegistry apply(Void input) {
        // Prefer the host's registry, else fall back to the activity's.
        Object hostCallback = fragment.getHost();
        if (hostCallback instanceof ActivityResultRegistryOwner) {
            return ((ActivityResultRegistryOwner) hostCallback).getActivityResultRegistry();
        }
        // requireActivity throws if the fragment has no activity, so this fallback fails loudly
        // instead of returning null.
        return fragment.requireActivity().getActivityResultRegistry();
    }
}
