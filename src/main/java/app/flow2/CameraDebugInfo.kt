package app.flow2

import android.util.Size
import app.frame.StateFlowHolder
import app.camera3.CameraInfoProvider
import face.Face
import app.camera3.CameraType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The camera's debug text over the preview: one line per slot (camera info, lighting, face
 * feature), all lines published together whenever one changes. Built by the session's
 * StateFlowFactory from the view model's flows.
 */
class CameraDebugInfo(
    val cameraInfo: StateFlow<CameraInfoProvider?>,
    val previewSize: StateFlow<Size?>,
    val lightingText: StateFlow<String?>,
    val cameraType: StateFlow<CameraType?>,
    val primaryState: StateFlow<*>,
    val feedbackState: StateFlow<*>,
    val secondaryState: StateFlow<*>,
    val overlayState: StateFlow<*>,
    val displaySize: StateFlow<Size?>,
    val sessionId: StateFlow<String?>,
    val messages: SharedFlow<String>,
    val faces: SharedFlow<Face>,
    private val debugText: MutableStateFlow<String?>,
    val job: Job,
) : StateFlowHolder {
    private val lines = MutableList(7) { "" }

    /** What the preview runs with; any part may still be unknown. */
    data class PreviewConfig(
        val cameraInfo: CameraInfoProvider?,
        val previewSize: Size?,
        val displaySize: Size?,
    )

    fun debugLines(): MutableList<String> = lines

    /** Publishes every line; source names the flow that changed one. */
    suspend fun publishDebug(source: String) {
        debugText.emit(lines.joinToString("\n"))
    }

    companion object {
        fun featureLabels(owner: CameraDebugInfo): MutableList<String> = owner.lines

        suspend fun collectFlow(owner: CameraDebugInfo, source: String) = owner.publishDebug(source)

        /** 14: the socket has closed, so the debug flows stop being collected. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            14 -> (args[0] as CameraDebugInfo).job.cancel()
            else -> null
        }
    }

    class FaceFeatureLambda(val owner: CameraDebugInfo) {

        suspend fun invoke(face: Face?) {
            val ss = featureLabels(owner)

            // Slot 6 holds the face feature text; a null face shows N/A.
            ss[6] = "Face feature: ${face?.bounds ?: "N/A"}"

            collectFlow(owner, "faceFeatureFlow")
        }
    }
}
