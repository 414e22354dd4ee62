package vn.renrirex.ekyc.activity

import android.graphics.Rect
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexQRCodeHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.codescanner.ImageBarCodeProcessor
import vn.renrirex.ekyc.codescanner.QrDetectionView
import vn.renrirex.ekyc.extension.toImageBitmap

/**
 * The QR step's scanner: each camera frame goes to the barcode decoder until one holds a code; the
 * code is shown on the frame, then handed to the step's handler.
 */
class QRCodeActivity : BaseActivity() {
    private lateinit var controller: LifecycleCameraController
    private var found = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        controller = LifecycleCameraController(this).also {
            it.setCameraSelector(CameraSelector.DEFAULT_BACK_CAMERA)
            it.bindToLifecycle(this)
        }
        findViewById<PreviewView>(R.id.qr_preview)!!.controller = controller
        controller.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this)) { analyze(it) }
    }

    private fun analyze(image: ImageProxy) {
        val bitmap = image.toImageBitmap()
        image.close()
        if (bitmap == null || found) return
        lifecycleScope.launch {
            val barcode = ImageBarCodeProcessor.observerImageBarCodeFromBitmap(bitmap).getOrNull() ?: return@launch
            if (found) return@launch
            found = true
            controller.clearImageAnalysisAnalyzer()
            val box = barcode.boundingBox ?: Rect(0, 0, bitmap.width, bitmap.height)
            findViewById<QrDetectionView>(R.id.qr_detection)!!.showDetection(box, bitmap.width, bitmap.height) {
                (RenrirexSDK.handler as RenrirexQRCodeHandler).process(barcode.rawValue ?: "", this@QRCodeActivity)
            }
        }
    }
}
