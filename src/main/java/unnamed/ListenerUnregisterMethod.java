/*
 * Unregister step for a registration built with RegistrationMethods.Builder. The listener key goes
 * to the superclass. Unregistering hands the client and the task completion source to the
 * builder's b member through accept, so the builder decides how removal and completion happen.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerUnregisterMethod extends UnregisterListenerMethod {
    public final RegistrationMethods.Builder builder;

    public ListenerUnregisterMethod(RegistrationMethods.Builder builder, ListenerHolder.ListenerKey key) {
        super(key);
        this.builder = builder;
    }

    @Override
    public final void unregisterListener(Api.AnyClient api, TaskCompletionSource source) {
        this.builder.b.accept(api, source);
    }
}
