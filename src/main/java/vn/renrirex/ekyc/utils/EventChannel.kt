/*
 * Buffers events without limit in a channel and exposes them as a flow, where each event reaches
 * only one collector.
 */
package vn.renrirex.ekyc.utils

import androidx.annotation.MainThread
import java.io.Closeable
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@MainThread
class EventChannel<E> @Inject constructor() : Closeable, HasEventFlow<E> {

    private val _eventChannel = Channel<E>(UNLIMITED)
    override val eventFlow: Flow<E> = _eventChannel.receiveAsFlow()

    /**
     * Main thread only. Offer a new event, and return immediately to the caller.
     */
    @MainThread
    suspend fun send(element: E) {
        debugCheckImmediateMainDispatcher()
        // The unlimited buffer means trySend fails only after close, and getOrThrow then throws
        // instead of dropping the event.
        _eventChannel.trySend(element).getOrThrow()
    }

    override fun close() {
        _eventChannel.close()
    }
}
