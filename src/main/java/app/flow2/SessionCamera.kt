package app.flow2

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import app.camera2.ConfigHolder
import app.camera3.Camera2Preview
import app.camera3.CameraInfoProvider
import app.camera3.CameraType
import app.camera3.CameraFrame
import app.frame.CacheStore
import app.frame.CameraEvent
import app.frame.CameraPropertyEvent
import app.frame.CameraState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The session's camera part as its SessionCameraProvider builds it: the camera's flows, the capture
 * state holder, the retry limit and the session's frame source, under the session's job. It runs
 * the camera's side of the capture (holder): each preview surface on metrics starts the camera's
 * frames, which go out on isLightingValid (the latest one also in isQualityValid); a null surface
 * stops it, as does the end of the session's job. Its camera is the one the capture screen opens.
 */
class SessionCamera(
    val context: Context,
    val mediaReady: MutableStateFlow<CameraInfoProvider?>,
    val viewHolder: MutableStateFlow<Size?>,
    val view: SharedFlow<CameraState>,
    val extractor: MutableSharedFlow<CameraEvent>,
    val isLightingValid: MutableSharedFlow<CameraFrame>,
    val isQualityValid: MutableStateFlow<CameraFrame?>,
    val dialogQueue: Any?,
    val repository: MutableStateFlow<CameraType?>,
    val metrics: SharedFlow<SurfaceTexture?>,
    val binding: MutableSharedFlow<CameraPropertyEvent>,
    val retryLimit: Int,
    val client: CameraFrame,
    val parentJob: Job,
    config: ConfigHolder,
    val camera: Camera2Preview = Camera2Preview(context),
) : CacheStore {
    val holder = FlowHolder(context, camera, config, camera, extractor, isLightingValid, viewHolder, binding, parentJob, latestFrame = isQualityValid)

    init {
        isQualityValid.value = isQualityValid.value ?: client
        // The camera is known: the front one, whose frames the holder's camera delivers.
        mediaReady.value = mediaReady.value ?: app.session.AppComponent.FrontCamera
        holder.launch { metrics.collect(holder.SurfaceTextureCollector(this)) }
        holder.launch { view.collect(holder.StateCollector()) }
    }
}
