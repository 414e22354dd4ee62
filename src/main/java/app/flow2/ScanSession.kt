package app.flow2

import android.graphics.Rect
import android.util.Size
import app.camera3.Orientation
import app.frame.LAProgress
import app.frame.LivenessEvent
import app.frame.SpaceBounds
import app.frame.TargetDetails
import app.geometry.GeometryUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class ScanSession {
    class SizePairLambda {
        private var size: Size? = null
        private var orientation: Orientation? = null
        /**
         * Returns the inputs unchanged as a pair after recording them.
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
        suspend operator fun invoke(sc: CoroutineScope) {
            // dx and dy are fixed at construction, so every call emits the same progress.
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
        suspend operator fun invoke(scope: CoroutineScope) {
            // Argument order decides which overlay slot each rect fills, and all four use the same
            // bounds and scale mode. A null fr makes the first, second and fourth inputs null.
            s.commandFlow.emit(LivenessEvent.ShowDebugOverlay(
                computeRect(fr?.getTargetFaceRect(), ss, sc),
                computeRect(fr?.getStartFaceRect(), ss, sc),
                computeRect(rect, ss, sc),
                computeRect(fr?.getTarget()?.getCameraSpaceBounds(), ss, sc)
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
     * Since false is never forwarded, combine keeps the last true: every pair holds true, and
     * nothing combines before the state is first true.
     */
    class StateBooleanFlow(private val flow: StateFlow<Boolean>) : Flow<Boolean> {

        override suspend fun collect(downstream: FlowCollector<Boolean>) {
            val filtered = BooleanFilterCollector(downstream)
            // A StateFlow never completes, so this suspends until cancelled.
            flow.collect(filtered)
        }

        class BooleanFilterCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Boolean> {
            // Passes on only `true` values.
            override suspend fun emit(value: Boolean) {
                // After a dropped false, the next true re-emits and re-pairs with the latest
                // event.
                if (value) {
                    downstream.emit(value)
                }
            }
        }
    }
}
