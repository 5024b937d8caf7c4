package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.yield

// Sends each value of one flow with its index; the last finished collector closes the channel.
private suspend fun FlowChannelForwarder(
    holder: FlowHolder,
    index: Int,
    pipe: Channel<IndexedValue<Any?>>,
    activeTracker: AtomicInteger
) {
    try {
        holder.flows[index].collect {
            pipe.send(IndexedValue(index, it))
            yield()
        }
    } finally {
        // Runs even on failure or cancellation; only the collector bringing the count to zero
        // closes the channel.
        if (activeTracker.decrementAndGet() == 0) {
            pipe.close()
        }
    }
}
