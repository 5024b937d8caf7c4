/*
 * Read-only view over another StateFlow. Value, replay cache and collection all go straight to the
 * wrapped flow, so callers can observe it but cannot set it through this type. Because it
 * implements FusibleFlow, operators such as buffer or flowOn applied to it are routed to
 * StateFlowKt.fuseStateFlow with this wrapper as the source.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StateFlowWrapper<T> implements StateFlow<T>, CancellableFlow<T>, FusibleFlow<T> {
    /**
     * Held only as StateFlow, so this class has no way to change the value.
     */
    public final StateFlow<? extends T> delegate;

    public StateFlowWrapper(@NotNull StateFlow<? extends T> stateFlow) {
        this.delegate = stateFlow;
    }

    @Override // kotlinx.coroutines.flow.internal.FusibleFlow
    @NotNull
    public Flow<T> fuse(@NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
        return StateFlowKt.fuseStateFlow(this, context, capacity, onBufferOverflow);
    }

    @Override
    @InternalCoroutinesApi
    @Nullable
    public Object collect(@NotNull FlowCollector<? super T> flowCollector, @NotNull Continuation<? super Unit> continuation) {
        // Returns whatever the delegate returns, including the suspension marker, so suspension
        // passes through unchanged.
        return this.delegate.collect(flowCollector, continuation);
    }

    @Override
    @NotNull
    public List<T> getReplayCache() {
        // The cast only widens the static element type; the list returned is the delegate's own
        // object.
        return (List<T>) this.delegate.getReplayCache();
    }

    @Override
    public T getValue() {
        return this.delegate.getValue();
    }
}
