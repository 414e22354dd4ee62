@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow2

import android.content.Context
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Size
import app.camera2.ReleaseHook
import app.camera3.CameraInfoProvider
import app.capture.FrameType
import app.codec.CodecChooser
import app.codec.Frame
import app.codec.VideoCodec
import app.codec.util.CodecMapper
import app.core.CameraException
import app.core.UnexpectedErrorException
import app.frame.CameraOutcome
import app.frame.ClipShape
import app.frame.FrameEncoded
import app.frame.VideoData
import app.geometry.StoppableScope
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The session's video encoding stage: camera frames (ClipEntry on connection) go through the
 * chosen encoder, and each encoded frame goes out on store as the VideoData the server exchange
 * sends. Encoder events (idle, failure) go out on tracker; the encoder's name on lifecycle. Works
 * from its construction (SessionController.encoder) until the session's job ends.
 */
class VideoEncodingStage(
    val context: Context,
    val captureState: StateFlow<CameraInfoProvider?>,
    val scratch: StateFlow<Size?>,
    val viewHolder: StateFlow<CodecChooser?>,
    val lifecycle: MutableStateFlow<String?>,
    val connection: SharedFlow<ClipShape>,
    val tracker: MutableSharedFlow<CameraOutcome>,
    val store: MutableSharedFlow<FrameEncoded>,
    val registry: ReleaseHook,
    val parentJob: Job,
) : StoppableScope(parentJob), app.frame.NavigationState {
    /** Frames handed to the encoder whose bytes have not gone out yet, oldest first. */
    val queue: Queue<SyncBuffer> = ConcurrentLinkedQueue()

    /** Moves two for each frame of the session's count that goes out; nextCursor is where that count ends. */
    var cursor = 0
        private set
    var nextCursor = 0
        private set

    private var held: Frame? = null
    private var encoder: MediaCodec? = null
    private var codecType = VideoCodec.AVC
    private var previewRect: RectF? = null
    private var queued = 0
    private val lock = Mutex()

    init {
        // The encoder is (re)started for each codec and preview size once the camera is known.
        launch {
            val codec = combine(captureState.filterNotNull(), viewHolder.filterNotNull(),
                SuspendAction(null) as suspend (CameraInfoProvider, CodecChooser) -> CodecChooser)
            combine(codec, scratch.filterNotNull(), SizedPairLambda(null) as suspend (CodecChooser, Size) -> Pair<CodecChooser, Size>)
                .collect(PreviewSizeCollector(this@VideoEncodingStage))
        }
        launch { connection.collect(FaceFeatureCollector(this@VideoEncodingStage)) }
        job.invokeOnCompletion { release() }
    }

    override fun handleCoroutineException(e: Throwable) {
        tracker.tryEmit(CameraOutcome.ErrorOutcome(UnexpectedErrorException(context, e)))
    }

    fun push(frame: Frame?) {
        held = frame
    }

    fun latest(): Frame? = held

    fun advance(to: Int) {
        cursor = to
    }

    fun merge(first: ByteArray, second: ByteArray): ByteArray = first + second

    fun stateFlow(): MutableSharedFlow<CameraOutcome> = tracker

    /** Sends the bytes of the oldest frame in the queue, with what was kept of it. */
    suspend fun send(bytes: ByteArray, finished: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Any?> { resume(this, bytes, finished, it) }
    }

    /**
     * Starts an encoder for frames of this size with the chooser's codec and colour format (the
     * second encoder when the first cannot take it) and begins the session's frame count anew.
     */
    suspend fun updatePreview(size: Size, codec: CodecChooser) {
        val failed = lock.withLock {
            release()
            val type = codec.config.session
            val format = MediaFormat.createVideoFormat(CodecMapper.mimeTypeOf(type), size.width, size.height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, codec.colorFormat)
                setInteger(MediaFormat.KEY_BIT_RATE, size.width * size.height * BITS_PER_PIXEL)
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
            var error: Exception? = null
            for (info in listOf(codec.firstCodec, codec.secondCodec).distinct()) {
                try {
                    encoder = open(info, format)
                    break
                } catch (e: Exception) {
                    error = e
                }
            }
            codecType = type
            previewRect = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
            queue.clear()
            held = null
            cursor = 0
            queued = 0
            nextCursor = 2 * codec.config.result.frameCount
            lifecycle.value = encoder?.name
            if (encoder == null) error else null
        }
        failed?.let { tracker.emit(CameraOutcome.ErrorOutcome(CameraException(context, it))) }
    }

    /** Returns once no frame is being encoded. */
    suspend fun waitForIdle() {
        lock.withLock { }
    }

    private fun open(info: MediaCodecInfo, format: MediaFormat): MediaCodec {
        val codec = MediaCodec.createByCodecName(info.name)
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
        } catch (e: Exception) {
            codec.release()
            throw e
        }
        return codec
    }

    private fun release() {
        encoder?.run {
            stop()
            release()
        }
        encoder = null
    }

    /** Hands the frame's bytes in the encoder's colour format to the encoder and sends what comes out. */
    suspend fun encode(entry: ClipShape.ClipEntry, codec: CodecChooser) = lock.withLock {
        val encoder = encoder ?: return@withLock
        val bytes = entry.data.getBytes(codec.colorFormat)
        val index = encoder.dequeueInputBuffer(TIMEOUT_US)
        // With no free input buffer the frame is dropped.
        if (index >= 0) {
            encoder.getInputBuffer(index)!!.run {
                clear()
                put(bytes)
            }
            queue.add(SyncBuffer(entry.data.timestamp, entry.region, previewRect, nextCursor in 1..queued * 2))
            queued++
            encoder.queueInputBuffer(index, 0, bytes.size, entry.data.timestamp * 1000, 0)
        }
        output(encoder).collect(FrameCollector(this))
    }

    /** What the encoder has ready now, in order. */
    private fun output(encoder: MediaCodec): Flow<Frame> = flow {
        val info = MediaCodec.BufferInfo()
        while (true) {
            val index = encoder.dequeueOutputBuffer(info, 0)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) break
            // Format and buffer changes carry no bytes.
            if (index < 0) continue
            val bytes = ByteArray(info.size)
            encoder.getOutputBuffer(index)!!.run {
                position(info.offset)
                get(bytes)
            }
            encoder.releaseOutputBuffer(index, false)
            val frame = Frame(bytes, info.flags)
            if (!frame.isPending()) queue.peek()?.frameType = if (frame.isKey()) FrameType.KEY else FrameType.DELTA
            emit(frame)
        }
    }

    companion object {
        private const val TIMEOUT_US = 10_000L
        private const val FRAME_RATE = 30
        private const val BITS_PER_PIXEL = 4

        fun codecState(owner: VideoEncodingStage): StateFlow<CodecChooser?> = owner.viewHolder

        fun cameraSync(owner: VideoEncodingStage): MediaCodec? = owner.encoder

        suspend fun handleClipEntry(owner: VideoEncodingStage, entry: ClipShape.ClipEntry, codec: CodecChooser) =
            owner.encode(entry, codec)

        /**
         * send's body: takes the oldest queued frame and puts its VideoData out on store; the
         * state is kept in SyncContinuation over a suspension, whose resume (sign bit set) ends
         * the call.
         */
        fun resume(owner: VideoEncodingStage?, bytes: ByteArray?, finished: Boolean, continuation: Continuation<*>): Any? {
            if (continuation is SyncContinuation && continuation.resumeLabel and Int.MIN_VALUE != 0) {
                continuation.resumeLabel -= Int.MIN_VALUE
                (continuation.result as? Result<*>)?.getOrThrow()
                return Unit
            }
            val self = owner!!
            val entry = self.queue.poll() ?: return Unit
            val frame = SyncContinuation(self, continuation as Continuation<SyncContinuation>)
            frame.syncService = self
            frame.buffer = bytes
            frame.syncBuffer = entry
            frame.finished = finished
            frame.resumeLabel = 1
            val data = VideoData(bytes!!, entry.timestamp, null, entry.region, entry.previewRect, null, self.codecType, entry.frameType, finished)
            val done = (suspend { self.store.emit(FrameEncoded(data)) })
                .startCoroutineUninterceptedOrReturn(frame as Continuation<Unit>)
            return if (done === COROUTINE_SUSPENDED) done else Unit
        }
    }
}
