/*
 * States a face verification screen receives as events: four fixed stages, a liveness result
 * carrying a Base64 image, and an error carrying a message.
 */
package vn.renrirex.ekyc.jallelor

sealed interface JalleLorFaceVerificationState {
    object Loading : JalleLorFaceVerificationState

    object TokenSuccess : JalleLorFaceVerificationState

    object StartScanning : JalleLorFaceVerificationState

    object Expired : JalleLorFaceVerificationState

    data class LivenessSuccess(val base64Image: String) : JalleLorFaceVerificationState

    data class Error(val message: String) : JalleLorFaceVerificationState
}
