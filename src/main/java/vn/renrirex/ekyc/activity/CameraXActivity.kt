/*
 * A camera screen that takes one still picture and sends it to the current step. onCreate reads
 * the media type from the Intent, sets the title, and binds a lifecycle camera controller to the
 * preview. capture shows progress, takes the picture on the main executor, converts it to a bitmap
 * and passes the base64 of that bitmap to the capture handler held in RenrirexSDK.handler, with
 * this screen as the callback. The handler then answers through BaseActivity, which hides the
 * progress.
 */
package vn.renrirex.ekyc.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexCaptureHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.extension.toImageBitmap
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.utils.BitmapUtil
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.utils.LogUtil
import vn.renrirex.ekyc.utils.RENRIREX_LOG_ACTION
import vn.renrirex.ekyc.utils.RENRIREX_LOG_LEVEL
import vn.renrirex.ekyc.views.ProgressView

/**
 * The card capture screen: a preview and a capture button; the picture goes as base64 JPEG to the
 * step's handler, with the type the Intent names.
 */
open class CameraXActivity : BaseActivity() {
    /**
     * Open so the selfie screen can switch lenses; it is read in onCreate, after the subclass's
     * own fields are set.
     */
    protected open val cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    protected lateinit var type: RenrirexSDKMediaType
    protected lateinit var controller: LifecycleCameraController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camerax)
        // A missing type extra falls back to PORTRAIT.
        type = RenrirexSDKMediaType.fromName(intent.getStringExtra(EXTRA_TYPE) ?: RenrirexSDKMediaType.PORTRAIT.name)
        Helpers.printLog("CameraXActivity $type checkFront ${intent.getBooleanExtra(EXTRA_CHECK_FRONT, false)}")
        findViewById<TextView>(R.id.camera_title)!!.text = KLPLanguageManager.get(getString(titleOf(type)))
        controller = LifecycleCameraController(this).also {
            it.setCameraSelector(cameraSelector)
            // The camera opens and closes along with this activity's lifecycle, so no manual
            // release is needed.
            it.bindToLifecycle(this)
        }
        findViewById<PreviewView>(R.id.camera_preview)!!.controller = controller
        findViewById<Button>(R.id.camera_capture)!!.setOnClickListener { capture() }
    }

    /**
     * Any type other than FRONT, BACK and PASSPORT, PORTRAIT included, gets the face title.
     */
    private fun titleOf(type: RenrirexSDKMediaType) = when (type) {
        RenrirexSDKMediaType.FRONT -> R.string.klp_capture_front
        RenrirexSDKMediaType.BACK -> R.string.klp_capture_back
        RenrirexSDKMediaType.PASSPORT -> R.string.klp_capture_passport
        else -> R.string.klp_capture_face
    }

    /**
     * Protected so the selfie screen can trigger the same capture once liveness has passed.
     */
    protected fun capture() {
        LogUtil.logEvent(this, RENRIREX_LOG_LEVEL.INFO, RENRIREX_LOG_ACTION.TAP_CAPTURE, type.name)
        // The progress view stays up until the handler answers through sendDone, sendError or
        // sendExpired, each of which hides it.
        ProgressView.showProgress(this)
        controller.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val bitmap = image.toImageBitmap()
                // The frame is closed once it has been converted, so the camera can deliver the
                // next one.
                image.close()
                if (bitmap == null) {
                    // A failed conversion sends null, which BaseActivity shows as its
                    // unknown-error text.
                    sendError(null)
                    return
                }
                (RenrirexSDK.handler as RenrirexCaptureHandler).process(BitmapUtil.bitmapToBase64(bitmap), type, this@CameraXActivity)
            }

            override fun onError(exception: ImageCaptureException) {
                // Capture failures show the exception's message and leave the screen open for
                // another try.
                sendError(exception.message)
            }
        })
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_CHECK_FRONT = "checkFront"
    }
}
