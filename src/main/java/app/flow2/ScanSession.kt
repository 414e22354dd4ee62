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
}
