/*
 * Stands in for a fragment as a ViewModelStoreOwner, LifecycleOwner and SavedStateRegistryOwner.
 * It reuses the ViewModelStore it is given, lazily creates its own LifecycleRegistry and
 * SavedStateRegistryController, and supplies a default ViewModel factory. Each owner getter calls
 * ensureRegistries first, so the registries exist before anything reads them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public class FragmentViewModelOwner implements HasDefaultViewModelProviderFactory, SavedStateRegistryOwner, ViewModelStoreOwner {
    public final ViewModelStore viewModelStore;

    public final Fragment fragment;

    public FragmentViewModelOwner(@NonNull final Fragment fragment,
                                   @NonNull final ViewModelStore viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    /**
     * Cached factory: it is replaced whenever the fragment returns a factory other than
     * fragment.W, and otherwise it is built once and reused.
     */
    public ViewModelProvider.Factory defaultFactory;

    public LifecycleRegistry lifecycleRegistry = null;

    public SavedStateRegistryController savedStateController = null;

    /**
     * The check tests only lifecycleRegistry because both objects are created together here, so
     * within this class they are either both null or both set.
     */
    public void ensureRegistries() {
        // Lazily create the lifecycle and the saved state controller.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this, true);
            savedStateController = new SavedStateRegistryController(this);
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory defaultFactory = fragment.getDefaultViewModelProviderFactory();
        // A factory from the fragment that differs from fragment.W is used as is and also cached.
        if (!defaultFactory.equals(fragment.W)) {
            return this.defaultFactory = defaultFactory;
        }
        if (this.defaultFactory == null) {
            Application application = null;
            Context appContext = fragment.requireContext().getApplicationContext();
            // Unwraps ContextWrapper layers until it finds an Application. If none is found,
            // application stays null and the factory is still built with null.
            while (appContext instanceof ContextWrapper) {
                if (appContext instanceof Application) {
                    application = (Application) appContext;
                    break;
                }
                appContext = ((ContextWrapper) appContext).getBaseContext();
            }
            final Bundle dataScopes = fragment.getArguments();
            // The fragment's arguments become the default state for SavedStateHandles that this
            // factory creates.
            this.defaultFactory = new SavedStateViewModelFactory(application, this, dataScopes);
        }
        return this.defaultFactory;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        ensureRegistries();
        return lifecycleRegistry;
    }

    @NonNull
    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        ensureRegistries();
        return savedStateController.getSavedStateRegistry();
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // ensureRegistries runs here too, so obtaining the store also initializes the lifecycle
        // and saved state.
        ensureRegistries();
        return viewModelStore;
    }
}
