/*
 * Holds the flows a liveness scan passes data through, with small helpers that write to them.
 * Frames go out on frames as triples, progress on outputs, debug rectangles on commandFlow and
 * errors on errors, each by a suspending emit. The companion's getters let outside code read the
 * private flows. A true-only filter over a state flow decides when state and events start being
 * combined in collectFlow.
 */
package app.flow2

import android.content.Context
import android.graphics.Rect
import android.util.Size
import app.camera3.CameraFrame
import app.camera3.Orientation
import app.core.JalleLorException
import app.frame.CameraEvent
import app.frame.ClipShape
import app.frame.LAProgress
import app.frame.LivenessEvent
import app.frame.SpaceBounds
import app.frame.TargetDetails
import app.geometry.GeometryUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * The liveness (LA) sequence's store: the camera's sizes and orientation, the frames handed on for
 * processing, and the events, messages and errors the screen and the server exchange read. Written
 * from the lambdas that name it.
 */
class ScanSession(
    val context: Context,
    val previewSize: StateFlow<Orientation?>,
    val qualityState: MutableSharedFlow<SpaceBounds>,
    val sizeState: Flow<Throwable>,
    private val cameraSizes: Flow<Size?>,
    private val orientations: Flow<Orientation?>,
    val commands: Flow<Size?>,
    private val frameFlow: Flow<LayoutBox>,
    private val orientation: Int,
    private val messages: MutableSharedFlow<ClipShape>,
    private val results: MutableSharedFlow<CameraEvent>,
    val commandFlow: MutableSharedFlow<LivenessEvent>,
    val outputs: MutableSharedFlow<LAProgress>,
    val frames: MutableSharedFlow<Triple<CameraFrame, Int, Int>>,
    val errors: MutableSharedFlow<JalleLorException>,
) {
    /**
     * Returns the stored camera-size flow itself. Nothing is collected here, so work starts only
     * when the caller collects it.
     */
    fun startPreview(): Flow<Size?> = cameraSizes

    /**
     * Returns the stored orientation flow as is, and leaves collecting it to the caller.
     */
    fun clearFace(): Flow<Orientation?> = orientations

    /**
     * May suspend the caller until errors accepts the exception, depending on how that shared flow
     * is buffered.
     */
    suspend fun dispatch(exception: JalleLorException) {
        errors.emit(exception)
    }

    /**
     * Only forwards to dispatch, so both entry points end on the same errors flow.
     */
    suspend fun handleError(exception: JalleLorException) = dispatch(exception)

    companion object {
        // These getters return the same references held in private constructor values, with no
        // checks, so callers outside the class can use them.
        fun getFrameFlow(session: ScanSession): Flow<LayoutBox> = session.frameFlow
        fun getOrientation(session: ScanSession): Int = session.orientation
        fun getMessages(session: ScanSession): MutableSharedFlow<ClipShape> = session.messages
        fun getResults(session: ScanSession): MutableSharedFlow<CameraEvent> = session.results
        fun getCommandFlow(session: ScanSession): MutableSharedFlow<LivenessEvent> = session.commandFlow

        /** Hands a frame on for processing with the camera's and the device's rotation; no frame, nothing to do. */
        suspend fun processFrameAsync(repository: ScanSession, frame: CameraFrame?, orientation: Int, deviceOrientation: Int) {
            if (frame != null) repository.frames.emit(Triple(frame, orientation, deviceOrientation))
        }

        /** A camera-space rect in view space, fitted or filled as the mode says; null without a rect or bounds. */
        fun computeRect(rect: Rect?, bounds: SpaceBounds?, mode: GeometryUtil.ScaleMode): Rect? {
            if (rect == null || bounds == null) return null
            // Destructures bounds into its first two components, canvas then view. fitRectInto
            // receives them in that order, after the rect and before the mode.
            val (canvas, view) = bounds
            return GeometryUtil.fitRectInto(arrayOf(rect, canvas, view, mode))
        }
    }

    class SizePairLambda {
        private var size: Size? = null
        private var orientation: Orientation? = null
        /**
         * Records both arguments in the fields, then returns them as a pair in the order size,
         * orientation.
         */
        suspend fun invoke(s: Size, o: Orientation): Pair<Size, Orientation> {
            size = s
            orientation = o
            return s to o
        }
    }

    class FrameEmitLambda(
        private val s: ScanSession,
        private val dx: Double,
        private val dy: Double
    ) {
        /**
         * Builds the progress from dx and dy in that order and emits it on outputs.
         */
        suspend operator fun invoke(sc: CoroutineScope) {
            s.outputs.emit(LAProgress(dx, dy))
        }
    }

    class RectEmitLambda(
        private val s: ScanSession,
        private val fr: TargetDetails?,
        private val ss: SpaceBounds?,
        private val sc: GeometryUtil.ScaleMode,
        private val rect: Rect?
    ) {
        /**
         * Each of the four rects goes through computeRect on its own. A null details object or
         * null bounds therefore gives null entries, not an error. The order is target face, start
         * face, the given rect, then the target's bounds.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            s.commandFlow.emit(LivenessEvent.ShowDebugOverlay(
                computeRect(fr?.targetFaceRectInCameraSpace, ss, sc),
                computeRect(fr?.startFaceRectInCameraSpace, ss, sc),
                computeRect(rect, ss, sc),
                computeRect(fr?.target?.getCameraSpaceBounds(), ss, sc)
            ))
        }
    }


    private val observeEvents: () -> Flow<ReducerEvent> = { error("stub") }

    private val currentUiState: () -> StateFlow<Boolean> = { error("stub") }

    private val onCombined: suspend (Pair<Boolean, ReducerEvent>, Int) -> Unit = { _, _ -> error("stub") }

    // Combines the `true` states with the events and hands each result on together with the given id.
    fun collectFlow(id: Int): suspend CoroutineScope.() -> Unit = {
        val flowOne = currentUiState()
        val combineFn: suspend (Boolean, ReducerEvent) -> Pair<Boolean, ReducerEvent> = { one, event ->
            one to event
        }
        StateBooleanFlow(flowOne)
            .combine(observeEvents(), combineFn)
            .collect { combined -> onCombined(combined, id) }
    }

    /**
     * Lets only true states through. A StateFlow passes on only changed values, so the states
     * false, true, false, true reach downstream as true, true. combine waits for a first value
     * from each side, so no event is paired until the state has been true once. The StateFlow
     * never completes, so collecting this runs until cancelled.
     */
    class StateBooleanFlow(private val flow: StateFlow<Boolean>) : Flow<Boolean> {

        /**
         * Each collect wraps its own downstream, so separate collectors share no filter state.
         */
        override suspend fun collect(downstream: FlowCollector<Boolean>) {
            val filtered = BooleanFilterCollector(downstream)
            flow.collect(filtered)
        }

        class BooleanFilterCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Boolean> {
            // Passes on only `true` values.
            override suspend fun emit(value: Boolean) {
                if (value) {
                    downstream.emit(value)
                }
            }
        }
    }
}
