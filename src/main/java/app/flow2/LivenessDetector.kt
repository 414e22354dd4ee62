/*
 * Runs four concurrent collectors in one coroutine scope, each turning one input stream into
 * commands emitted on the shared command flow. Liveness events become vibration or debug-overlay
 * commands, distance states become resolved face results, progress becomes an inverted blur
 * amount, and crop, size and height combine into a crop-area command. scanState is written only by
 * the first collector, on the main dispatcher, when a final frame is requested.
 */
package app.flow2

import android.util.Size
import app.frame.CropRectLA
import app.frame.DebugOverlayRects
import app.frame.LAProgress
import app.frame.UiCommand
import app.frame.LivenessEvent
import app.frame.TargetResolver
import app.geometry.checkScope
import app.face.FaceStatusCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns the liveness sequence's events, the face's distance, the progress and the crop into the
 * commands the capture screen carries out.
 */
class LivenessDetector(
    private val stateFlow: Flow<LivenessEvent>,
    private val eventFlow: Flow<Enum<*>?>,
    private val progressFlow: Flow<LAProgress>,
    private val cropRectFlow: Flow<CropRectLA?>,
    private val sizeFlow: Flow<Size?>,
    private val heightFlow: Flow<Int?>,
    private val commands: MutableSharedFlow<Any>,
) {
    /**
     * Becomes LIVENESS_FINISH on the first final frame request and is never reset to null here.
     */
    var scanState: ScanState? = null
        private set

    enum class ScanState {
        LIVENESS_FINISH,
    }

    private suspend fun send(command: Any) {
        // emit can suspend while subscribers' buffers are full, so a slow consumer holds back
        // whichever collector is sending.
        commands.emit(command)
    }

    /**
     * Returns only after all four children complete; a failure in one cancels the others and is
     * rethrown to the caller.
     */
    suspend fun run() = coroutineScope {
        // 1) Liveness events -> commands on the main thread
        launch {
            stateFlow.collect { value ->
                checkScope(this@launch)
                // Each event switches to the main dispatcher, so scanState and the commands from
                // this collector are produced there one event at a time.
                withContext(Dispatchers.Main) {
                    when (value) {
                        is LivenessEvent.DidRequestLivenessFrame -> {
                            // Non-final frame requests produce no command.
                            if (value.isFinal) {
                                scanState = ScanState.LIVENESS_FINISH
                                send(UiCommand.ViewCommand.Vibrate(FaceStatusCodes.FaceStatus.COMPLETED))
                            }
                        }

                        is LivenessEvent.LivenessStarted -> {
                            send(UiCommand.ViewCommand.Vibrate(FaceStatusCodes.FaceStatus.FACE_FOUND))
                        }

                        is LivenessEvent.ShowDebugOverlay -> {
                            send(
                                UiCommand.LaCommand.LADisplayDebugOverlay(
                                    DebugOverlayRects(
                                        faceStartRect = value.faceStartRect,
                                        faceTargetRect = value.faceTargetRect,
                                        faceRect = value.faceRect,
                                        screenCropRect = value.screenCropRect,
                                    )
                                )
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }

        // 2) Distance -> resolved command on the main thread
        launch {
            // Identity comparison drops back-to-back repeats of the same enum constant, but a null
            // in between breaks the run: A, A, null, A sends A twice.
            eventFlow
                .distinctUntilChanged { old, new -> old === new }
                .collect { event ->
                    // Only non-null distance states are published
                    if (event != null) {
                        checkScope(this@launch)
                        withContext(Dispatchers.Main) {
                            send(TargetResolver.resolveFaceResult(event))
                        }
                    }
                }
        }

        // 3) Progress -> inner blur command on the main thread
        launch {
            progressFlow.collect { progress ->
                withContext(Dispatchers.Main) {
                    // Blur falls as progress rises: progress 0.25 gives 0.75, and full progress
                    // gives 0.
                    send(UiCommand.LaCommand.LASetInnerBlurProgress(1f - progress.progress.toFloat()))
                }
            }
        }

        // 4) Crop / size / height -> crop area command
        launch {
            // combine emits nothing until each filtered stream has produced a value, then emits on
            // every later value from any stream, pairing it with the latest of the others.
            combine(
                cropRectFlow.filterNotNull(),
                sizeFlow.filterNotNull(),
                heightFlow.distinctUntilChanged().filterNotNull(),
            ) { crop, size, height ->
                Triple(crop, size, height)
            }
                .collect { triple ->
                    send(
                        UiCommand.LaCommand.LACropArea(
                            rect = triple.first.cropRect,
                            size = triple.second,
                            height = triple.third,
                        )
                    )
                }
        }
    }
}
