package vn.renrirex.ekyc.activity

import android.os.Bundle
import androidx.camera.core.CameraSelector
import vn.renrirex.ekyc.RenrirexSDKMediaType

/** The selfie screen: the card screen on the front lens, sending a PORTRAIT. */
class CameraXSelfieActivity : CameraXActivity() {
    override val cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra(EXTRA_TYPE, RenrirexSDKMediaType.PORTRAIT.name)
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val EXTRA_FACE_DATA = "faceData"
    }
}
