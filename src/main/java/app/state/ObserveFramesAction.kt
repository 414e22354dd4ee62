package app.state

import app.frame.FrameEncoded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveFramesAction(private val viewModel: PageStore) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.eventBus.frames().collect(EncodedFrameCollector(viewModel))
    }

    private class EncodedFrameCollector(private val viewModel: PageStore) :
        FlowCollector<FrameEncoded> {
        /**
         * Frames reach processCapture in order, and the next frame waits until this call returns.
         */
        override suspend fun emit(value: FrameEncoded) {
            viewModel.processCapture(value.encodedFrame)
        }
    }
}
