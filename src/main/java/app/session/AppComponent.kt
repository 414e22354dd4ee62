package app.session

import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.view.Display
import app.camera3.Camera2Preview
import app.camera3.CameraInfoProvider
import app.camera3.CameraFrame
import app.camera3.Orientation
import app.face.FaceLocatorImpl
import app.flow.ScreenLauncher
import app.flow2.FaceFinder
import app.flow2.FrameLoader
import app.flow2.CaptureScreenModel
import app.frame.ActionState
import app.frame.FlagSet
import app.frame.FrameResult
import app.frame.GuideResolver
import app.frame.CaptureEvent
import app.frame.SettingsStore
import app.graph.AppGraph
import app.graph.GraphOwner
import app.image.ImageOps
import app.model.Profile
import app.camera3.LensFacing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The capture of one session's profile with its camera, as SessionController.createSession makes it:
 * the capture screen's model (CaptureScreenModel) over the graph's flows, and the camera's frames
 * (the graph's cameraFrames) through the face finder (FaceFinder in FrameLoader) to the guidance
 * (actionState) that the model turns into prompts.
 */
class AppComponent(
    val app: AppGraph,
    val profile: Profile,
    val info: CameraInfoProvider,
    val settings: SettingsStore,
    val job: Job,
    /** The session's camera, which the capture screen opens (one camera per capture). */
    val camera: Camera2Preview? = null,
) : GraphOwner {
    private val api = app.api

    val faces = FaceFinder(app.state.stateMachine, FaceLocatorImpl())

    // Frames are turned by the orientation the screen reports (targetState).
    val frames = FrameLoader(app.context, info, faces, api.targetState, api.failureEvents, api.packets, api.analysisEvents, job)

    /** The capture screen's model; what the screen reports (back, errors) goes to [results]. */
    fun capture(results: MutableSharedFlow<CaptureEvent>): CaptureScreenModel {
        // No face until a frame shows one; nothing drawn over the preview until the sequence draws.
        if (api.actionState.value == null) api.actionState.value = ActionState.NO_TARGET
        if (api.overlayBitmap.value == null) api.overlayBitmap.value = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        return CaptureScreenModel(
            app.context, api.eventActions, api.commands, api.flashColors, api.actionState, api.overlayBitmap,
            settings, app.config.faceEngine, api.progressEvents, api.surfaceEvents, app.state.frameProcessor,
            api.previewSizeState, api.progressValue, api.targetStateFlow, api.targetState, api.surfaceSize,
            api.cameraInfo, api.uiStates, results, api.statusText, app.settings,
            // The screen prompts the user while the face is checked.
            FlagSet(false, true, false), job,
            // The screen's model runs on the main thread, where its countdown timer posts.
            Dispatchers.Main,
        )
    }

    /** Opens the capture screen in the display's orientation and guides the user by each camera frame. */
    fun start(results: MutableSharedFlow<CaptureEvent>) {
        ScreenLauncher(app.context, orientation(), capture(results), camera).launch()
        // Frames are guided once the screen reports its orientation; a frame that fails ends the
        // guidance and goes out as FrameLoader's failure.
        frames.launch {
            api.targetState.filterNotNull().first()
            api.cameraFrames.collect { guide(it) }
        }
    }

    /** The guidance for one frame: no face, or where the face sits in the frame. */
    suspend fun guide(frame: CameraFrame) {
        val result = frames.loadFrame(DOWNSCALE, frame) ?: return
        api.actionState.value = when (result) {
            is FrameResult.WithoutFace -> ActionState.NO_TARGET
            is FrameResult.WithFace -> {
                val box = result.face.bounds
                // Placement (move down, move up, ready) by the face's height and centre in the frame.
                val placement = ImageOps.runOperation(arrayOf(box.height(), result.bitmap.height.toFloat(), box.centerY()), 0, 1, 0)
                GuideResolver.resolveGuide(placement as Enum<*>) as ActionState
            }
        }
    }

    private fun orientation(): Orientation {
        val display = app.context.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)
        return Orientation.values().first { it.weight == display.rotation * 90 }
    }

    /** The camera the capture screen opens: the front one; its orientation and focal length are the screen's to learn. */
    object FrontCamera : CameraInfoProvider {
        override fun getLensFacing() = LensFacing.FRONT
        override fun getOrientation(): Int? = null
        override fun getFocalLength(): Float? = null
    }

    private companion object {
        // Each frame's bitmap takes every second sample in both directions.
        const val DOWNSCALE = 2
    }
}
