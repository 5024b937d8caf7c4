/*
 * Scope coroutine with supervisor behavior: the failure of a child does not cancel it.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ScopeCoroutine;

import org.jetbrains.annotations.NotNull;

public final class SupervisorCoroutine<T> extends ScopeCoroutine<T> {

    public SupervisorCoroutine(@NotNull CoroutineContext context, @NotNull Continuation<? super T> uCont) {
        super(context, uCont);
    }

    @Override
    public boolean childCancelled(@NotNull Throwable cause) {
        // Returning false tells the child that this parent did not handle its cancellation, so
        // this coroutine and its other children keep running.
        return false;
    }
}
