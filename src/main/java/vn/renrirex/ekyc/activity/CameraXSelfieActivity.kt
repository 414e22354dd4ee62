/*
 * A selfie screen built on the card capture screen, using the front lens and always sending a
 * PORTRAIT. When the config asks for active liveness, it hides the capture button and feeds each
 * analysis frame to ML Kit face detection. The faces it finds go to a LivenessSession, whose
 * listener callbacks come back to this screen. Each passed step advances the progress ring, and
 * success stops the analysis and runs the inherited capture, so the picture reaches the capture
 * handler as usual. Expiry also stops the analysis before the screen reports it.
 */
package vn.renrirex.ekyc.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.extension.toImageBitmap
import vn.renrirex.ekyc.liveness.LivenessSession
import vn.renrirex.ekyc.liveness.LivenessSessionStatus
import vn.renrirex.ekyc.managers.KLPFaceDetectorListener
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.RenrirexLivenessProgressView

/**
 * The selfie screen: the card screen on the front lens, sending a PORTRAIT. Where the config asks
 * for active liveness, each camera frame's faces go to a [LivenessSession] instead of the capture
 * button; its steps fill the progress ring, and the face is captured once every action has passed.
 */
class CameraXSelfieActivity : CameraXActivity(), KLPFaceDetectorListener {
    override val cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    private lateinit var session: LivenessSession
    private lateinit var detector: FaceDetector
    private lateinit var progress: RenrirexLivenessProgressView
    private lateinit var message: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which reads the type, so this screen sends a PORTRAIT
        // whatever the caller passed.
        intent.putExtra(EXTRA_TYPE, RenrirexSDKMediaType.PORTRAIT.name)
        super.onCreate(savedInstanceState)
        // Any other liveness version leaves the plain capture button in place.
        if (RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.ACTIVE.version) startLiveness()
    }

    private fun startLiveness() {
        progress = findViewById<RenrirexLivenessProgressView>(R.id.camera_liveness_progress)!!.apply {
            setLivenessVersion(Common.LIVENESS_VERSION.ACTIVE)
            visibility = View.VISIBLE
        }
        message = findViewById<TextView>(R.id.camera_message)!!.apply { visibility = View.VISIBLE }
        findViewById<View>(R.id.camera_capture)!!.visibility = View.GONE
        // This screen is the session's listener, so the session's progress and results come back
        // through the overrides below.
        session = LivenessSession(this, Common.LIVENESS_VERSION.ACTIVE, this)
        detector = FaceDetection.getClient()
        // Frames are analyzed on the main thread, the same thread that receives the listener
        // callbacks.
        controller.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this)) { analyze(it) }
    }

    private fun analyze(image: ImageProxy) {
        val bitmap: Bitmap? = image.toImageBitmap()
        // The rotation is read before the frame is closed, since an ImageProxy must not be used
        // after close.
        val rotation = image.rotationDegrees
        image.close()
        // Frames that fail to convert are skipped; the next frame is tried.
        if (bitmap == null) return
        // The bitmap's own size goes with the faces, because the session measures faces against
        // it.
        detector.process(InputImage.fromBitmap(bitmap, rotation))
            .addOnSuccessListener { faces -> session.process(faces, bitmap.width, bitmap.height) }
            .addOnFailureListener { Helpers.printLog("CameraXSelfieActivity face detection: ${it.message}") }
    }

    override fun onNextStep() {
        // Each passed liveness step fills one more part of the ring.
        progress.nextPart()
    }

    override fun onFaceDetected(bitmap: Bitmap, faceBitmap: Bitmap?, faceCount: Int) {}

    override fun onSuccessListener(faces: List<Face>) {
        // The analyzer is cleared first, so no frame reaches the session after it has passed and
        // capture runs only once.
        controller.clearImageAnalysisAnalyzer()
        capture()
    }

    override fun onWrongOrientationSuspect() {
        Helpers.printLog("CameraXSelfieActivity: wrong orientation suspected")
    }

    override fun onExpired() {
        // Stops the analysis, then sendExpired hands the expiry to the step's handler and closes
        // the screen.
        controller.clearImageAnalysisAnalyzer()
        sendExpired()
    }

    override fun onMessage(type: LivenessSessionStatus?, message: String?) {
        // A null message is looked up as an empty key.
        this.message.text = KLPLanguageManager.get(message ?: "")
    }

    override fun onCountdown(time: Long) {
        Helpers.printLog("CameraXSelfieActivity countdown $time")
    }

    override fun onDestroy() {
        // The detector exists only when active liveness started, so the check avoids touching an
        // unset lateinit.
        if (::detector.isInitialized) detector.close()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_FACE_DATA = "faceData"
    }
}
