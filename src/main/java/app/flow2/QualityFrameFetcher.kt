/*
 * Takes the latest camera frame, transforms its preview according to the current orientation
 * setting, encodes the result as a lossless PNG and emits it as a client quality-frame packet. It
 * also reports that frame's timestamp to the time sink. Exceptions from coroutines in this scope
 * are wrapped and pushed onto the error flow, and stopping releases nothing.
 */
package app.flow2

import android.content.Context
import android.graphics.Bitmap
import app.camera2.TimeSink
import app.camera3.CameraFrame
import app.camera3.Orientation
import app.core.UnexpectedErrorException
import app.frame.FrameFetcher
import app.frame.Packet
import app.frame.QualityFrame
import app.frame.FailureEvent
import app.geometry.StoppableScope
import app.geometry.BitmapOps.transformBitmap
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

class QualityFrameFetcher(
    private val context: Context,
    private val repository: TimeSink,
    private val events: MutableSharedFlow<Packet>,
    private val errors: MutableSharedFlow<FailureEvent>,
    private val frameState: StateFlow<CameraFrame?>,
    private val settingsState: StateFlow<Orientation>,
    job: Job,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : StoppableScope(job, dispatcher), FrameFetcher {

    /**
     * Reads each state flow's value once, so the frame and orientation used belong to one
     * snapshot. Nothing happens when there is no frame yet or when the transform yields null.
     */
    override suspend fun fetch() {
        val current = frameState.value
        if (current != null) {
            val bytes = ByteArrayOutputStream()
            val setting = settingsState.value
            transformBitmap(current.preview, setting, false)?.let { bitmap ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
                // The timestamp is recorded only for frames that produced a bitmap, and before the
                // packet goes out.
                repository.onTimestamp(current.timestamp)
                val png = bytes.toByteArray()
                // emit suspends while the shared flow has no buffer room.
                events.emit(Packet.ClientQualityFrame(QualityFrame(png)))
            }
        }
    }

    override fun handleCoroutineException(throwable: Throwable) {
        // This handler is not a suspend function, so it uses tryEmit, which returns false and
        // drops the event when the flow cannot take it without suspending.
        errors.tryEmit(FailureEvent.Failure(UnexpectedErrorException(context, throwable)))
    }

    override fun doStop() {
    }
}
