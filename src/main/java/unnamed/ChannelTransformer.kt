package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

// Forwards values from the source until the transform rejects one.
private suspend fun <T> ProducerScope<T>.ChannelTransformer(
    source: ReceiveChannel<T>,
    transform: suspend (T) -> Boolean
) {
    for (value in source) {
        // A rejected value is dropped, not sent, and nothing after it is read.
        if (!transform(value)) break
        send(value)
    }
}
