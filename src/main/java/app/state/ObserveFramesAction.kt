/*
 * Suspends while collecting frames from the store's event bus, passing each frame's encoded data
 * to the store's processCapture in arrival order.
 */
package app.state

import app.frame.FrameEncoded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveFramesAction(private val store: PageStore) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // This suspends the caller until the frames flow completes or the coroutine is cancelled.
        store.eventBus.frames().collect(EncodedFrameCollector(store))
    }

    private class EncodedFrameCollector(private val store: PageStore) :
        FlowCollector<FrameEncoded> {
        override suspend fun emit(value: FrameEncoded) {
            store.processCapture(value.encodedFrame)
        }
    }
}
