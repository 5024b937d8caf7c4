/*
 * Calls a callback's lifecycle methods in order, up to the state number that zzc.a returns for the
 * holder: onCreate above 0, then onStart, onResume, onStop and onDestroy at 2 through 5. A state
 * of 3, for example, gives onCreate, onStart and onResume.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzc;

public final class LifecycleRunnable implements Runnable {
  public final zzc fragment;
  public final String bundleKey;
  public final LifecycleCallback callback;

  public LifecycleRunnable(zzc fragment, LifecycleCallback callback, String bundleKey) {
    this.fragment = fragment;
    this.callback = callback;
    this.bundleKey = bundleKey;
  }

  @Override
  public final void run() {
    if (zzc.a(fragment) > 0) {
      // onCreate receives the bundle stored under bundleKey when zzc.b is non-null, and null
      // otherwise.
      callback.onCreate(zzc.b(fragment) != null
          ? zzc.b(fragment).getBundle(bundleKey) : null);
    }
    if (zzc.a(fragment) >= 2) {
      callback.onStart();
    }
    if (zzc.a(fragment) >= 3) {
      callback.onResume();
    }
    if (zzc.a(fragment) >= 4) {
      callback.onStop();
    }
    if (zzc.a(fragment) >= 5) {
      callback.onDestroy();
    }
  }
}
