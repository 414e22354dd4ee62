package app.camera3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import app.flow2.FlowHolder
import app.geometry.Point3D
import app.model.QualityFrameParameters
import device.camera.PreviewFrames

/**
 * Opens a camera over camera2 and streams its preview into a SurfaceTexture, which it hands to the
 * screen's CameraEvents once the repeating request (CaptureRequestBuilder's) runs. As the session's
 * FlowHolder.Camera it delivers the frames of the front camera's preview on the surface the screen
 * hands over, as Nv21Frames.
 */
class Camera2Preview(private val context: Context) : FlowHolder.Camera, FlowHolder.CameraListener {
    var info: Camera2Info? = null
        private set
    var device: CameraDevice? = null
        private set
    var session: CameraCaptureSession? = null
        private set
    var texture: SurfaceTexture? = null
        private set
    private var previewSize: Size? = null
    private val handler = Handler(Looper.getMainLooper())
    private var frames: PreviewFrames? = null
    private var frameCount = 0

    /** The preview is captured without zoom. */
    private object NoZoom : ZoomCapabilities {
        override fun toZoomRatio(zoomLevel: Float?): Double = 1.0
        override fun findZoomIndex(minFocalLength: Float?, zoomRatios: MutableList<Any?>?): Int = 0
        override fun getMaxZoom(): Double = 1.0
    }

    fun setPreviewSize(size: Size) {
        previewSize = size
        texture?.setDefaultBufferSize(size.width, size.height)
    }

    /** Opens the first camera facing lensFacing (else the first camera); events receives its info. */
    @SuppressLint("MissingPermission")
    fun open(lensFacing: LensFacing, events: (Camera2Info) -> CameraEvents) {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val facing = if (lensFacing == LensFacing.FRONT) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        val ids = manager.cameraIdList
        val id = ids.firstOrNull { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing }
            ?: ids.firstOrNull() ?: throw CameraError("No camera")
        val characteristics = manager.getCameraCharacteristics(id)
        val cameraInfo = Camera2Info(id, lensFacing, characteristics,
            characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM), SizeSelector())
        info = cameraInfo
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                device = camera
                startPreview(camera, cameraInfo, events(cameraInfo))
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                device = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                device = null
            }
        }, handler)
    }

    private fun startPreview(camera: CameraDevice, cameraInfo: Camera2Info, events: CameraEvents) {
        val size = previewSize ?: cameraInfo.previewSize
        // Detached: the renderer attaches it to its GL context.
        val surfaceTexture = SurfaceTexture(false)
        surfaceTexture.setDefaultBufferSize(size.width, size.height)
        texture = surfaceTexture
        val surface = Surface(surfaceTexture)
        @Suppress("DEPRECATION")
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                val request = CaptureRequestBuilder(camera, cameraInfo, listOf(surface), NoZoom, RectF(0f, 0f, 1f, 1f))
                captureSession.setRepeatingRequest(request.requestBuilder.build(), null, handler)
                events.pushTexture(surfaceTexture)
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                captureSession.close()
            }
        }, handler)
    }

    /** The frames of the preview running on surface, at 30 per second, until close. */
    override fun startPreview(surface: SurfaceTexture, frames: (CameraFrame?) -> Unit) {
        this.frames?.stop()
        this.frames = PreviewFrames(LensFacing.FRONT, 1000L / 30) { width, height, nv21 ->
            frameCount++
            frames(nv21?.let { Nv21Frame(width, height, it) })
        }.apply { start() }
    }

    // The preview runs on between frames: nothing to resume or start for each one.
    override fun resume() {}

    override fun start() {}

    /** The camera's frame as configured: no zoom, the frame count in slot. */
    override fun pause(): Point3D = Point3D(NoZoom.toZoomRatio(null), 0.0, 0.0, frameCount)

    // The preview's request keeps its settings: no capture state of the session changes it.
    override fun onExposureLocked(locked: Boolean) {}

    override fun onUnknown() {}

    override fun onUnset() {}

    override fun onQualityFrames(parameters: QualityFrameParameters) {}

    override fun close() {
        frames?.stop()
        frames = null
        session?.close()
        session = null
        device?.close()
        device = null
        texture?.release()
        texture = null
    }
}
