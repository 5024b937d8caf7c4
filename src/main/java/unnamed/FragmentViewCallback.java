/*
 * One-shot lifecycle callback that waits for the view of one given fragment to be created. It then
 * unregisters itself and calls the adapter's a with that view and the stored FrameLayout.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class FragmentViewCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final FragmentStateAdapter adapter;
    public final Fragment fragment;
    public final FrameLayout layout;

    public FragmentViewCallback(FragmentStateAdapter fragmentStateAdapter, Fragment fragment2, FrameLayout frameLayout) {
        this.adapter = fragmentStateAdapter;
        this.fragment = fragment2;
        this.layout = frameLayout;
    }

    @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
    public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment2, @NonNull View view, @Nullable Bundle bundle) {
        // View creation for other fragments in the same manager is ignored; unregistering before
        // the call means this registration triggers the adapter at most once.
        if (fragment2 == this.fragment) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            this.adapter.a(view, this.layout);
        }
    }
}
