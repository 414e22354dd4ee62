/*
 * Declares the callbacks a face detector reports to: detected faces and bitmaps, step changes,
 * status messages, countdown ticks, expiry and orientation suspicion.
 */
package vn.renrirex.ekyc.managers

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import vn.renrirex.ekyc.liveness.LivenessSessionStatus

interface KLPFaceDetectorListener {
    fun onNextStep()
    fun onFaceDetected(bitmap: Bitmap, faceBitmap: Bitmap? = null, faceCount: Int)
    fun onSuccessListener(faces: List<Face>)
    fun onWrongOrientationSuspect()
    fun onExpired()
    fun onMessage(type: LivenessSessionStatus?, message: String?)
    fun onCountdown(time: Long)
}
