/*
 * Turns camera frames into oriented bitmaps with optional face detections, and republishes camera
 * settings whenever the orientation changes. loadFrame reads the latest orientation and transforms
 * the frame's bitmap with it. It then runs the bitmap processor, emits any face to loads from a
 * separate coroutine, and returns a result with or without that face. A collector started at
 * construction pairs each non-null orientation with the provider's lens facing and sends it to
 * outputs. Uncaught coroutine errors are turned into failure events.
 */
package app.flow2

import android.content.Context
import app.camera3.CameraFrame
import app.camera3.Orientation
import app.camera3.CameraInfoProvider
import face.Face
import app.frame.BitmapProcessor
import app.frame.FrameResult
import app.frame.Packet
import app.frame.PacketProcessor
import app.frame.FailureEvent
import app.geometry.BitmapOps
import app.geometry.StoppableScope
import app.core.UnexpectedErrorException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class FrameLoader @JvmOverloads constructor(
    private val context: Context,
    private val repository: CameraInfoProvider,
    private val transformer: BitmapProcessor,
    private val state: StateFlow<Orientation?>,
    private val events: MutableSharedFlow<FailureEvent>,
    private val outputs: MutableSharedFlow<Packet>,
    private val loads: MutableSharedFlow<Face>,
    job: Job,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : StoppableScope(job, dispatcher), PacketProcessor {

    init {
        // Started at construction, so collection runs for the life of the scope's job, and null
        // orientations are skipped.
        launch {
            state.filterNotNull().collect(StateCollector(this@FrameLoader))
        }
    }

    override fun handleCoroutineException(e: Throwable) {
        // tryEmit drops the event instead of suspending when the flow cannot take it.
        events.tryEmit(FailureEvent.Failure(UnexpectedErrorException(context, e)))
    }

    override suspend fun loadFrame(captureOn: Int, e: CameraFrame): FrameResult? {
        try {
            // Until an orientation is known, no frame is built and the caller gets null.
            val state = state.value ?: return null
            e.timestamp
            // A null result from the transform is treated as an unexpected error.
            val bitmap = BitmapOps.transformMirrored(e.getBitmap(captureOn), state)
                ?: throw UnexpectedErrorException(context)
            val face = transformer.processBitmap(bitmap)
            // Emitting in its own coroutine keeps a slow loads subscriber from delaying the
            // returned result.
            launch {
                if (face != null) loads.emit(face)
            }
            return if (face == null) {
                FrameResult.WithoutFace(e, bitmap)
            } else {
                FrameResult.WithFace(e, bitmap, face)
            }
        } catch (ex: UnexpectedErrorException) {
            throw ex
        } catch (ex: Exception) {
            // Any other failure is reported as an unexpected error.
            throw UnexpectedErrorException(context, ex)
        }
    }

    /** BitmapContinuation's entry into loadFrame: a resumed frame carries the frame result. */
    fun transcode(captureOn: Int, frame: CameraFrame?, continuation: Continuation<Any?>): Any? {
        if (continuation is BitmapContinuation && continuation.label < 0) {
            // A resumed call carries the sign bit in its label. Subtracting Int.MIN_VALUE clears
            // it, so Int.MIN_VALUE + 1 becomes 1. The stored Result is then unwrapped, rethrowing
            // a failure.
            continuation.label -= Int.MIN_VALUE
            return (continuation.result as Result<*>).getOrThrow()
        }
        // Otherwise loadFrame is started on this continuation, which returns either its value
        // directly or the suspension marker; a null frame fails with NullPointerException before
        // loadFrame runs.
        return suspend { loadFrame(captureOn, frame!!) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    class StateCollector(private val owner: FrameLoader) : FlowCollector<Orientation> {
        override suspend fun emit(value: Orientation) {
            // Lens facing is read at emit time, so each packet pairs the new rotation with the
            // provider's value at that moment.
            owner.outputs.emit(Packet.CameraSettings(owner.repository.lensFacing, value.rotation))
        }
    }

    override fun doStop() {
        // Nothing to release.
    }
}
