/*
 * Turns each LayoutBox from the session's frame flow into downstream work: it pulls out the face
 * frame, starts asynchronous processing with the session's orientation, then emits a clip entry, a
 * metering area and a liveness frame request, in that order, into three session flows.
 */
package app.flow2

import app.frame.CameraEvent
import app.frame.FaceResult
import app.frame.LivenessEvent
import app.frame.ClipShape
import kotlinx.coroutines.flow.FlowCollector

class PageLoadCoroutine(
    private val loadRepository: ScanSession,
) {

    /**
     * Suspends until the frame flow completes or a box fails, handling each box with one
     * collector.
     */
    suspend operator fun invoke() {
        ScanSession.getFrameFlow(loadRepository).collect(PageFlowCollector(loadRepository))
    }

    private class PageFlowCollector(
        private val repository: ScanSession,
    ) : FlowCollector<LayoutBox> {

        override suspend fun emit(value: LayoutBox) {
            // Every box must carry a FaceResult.WithFace shape; any other shape throws
            // ClassCastException, which stops collection and propagates out of invoke.
            val frame = (value.shape as FaceResult.WithFace).frame
            val rotation = ScanSession.getOrientation(repository)
            ScanSession.processFrameAsync(
                repository = repository,
                frame = frame,
                orientation = rotation,
                deviceOrientation = ScanSession.getOrientation(repository),
            )
            // The earlier cast smart-casts value.shape, so its frame is read here without a second
            // cast.
            ScanSession.getMessages(repository).emit(
                value = ClipShape.ClipEntry(
                    data = value.shape.frame,
                    mirror = false,
                    rotation = ScanSession.getOrientation(repository),
                    region = value.bounds,
                ),
            )
            ScanSession.getResults(repository).emit(
                value = CameraEvent.MeteringAreaEvent(
                    area = value.bounds,
                ),
            )
            // The box's isActive flag is passed on as isFinal.
            ScanSession.getCommandFlow(repository).emit(
                value = LivenessEvent.DidRequestLivenessFrame(
                    isFinal = value.isActive,
                ),
            )
        }
    }
}
