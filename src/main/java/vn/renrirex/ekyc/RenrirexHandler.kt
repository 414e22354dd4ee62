package vn.renrirex.ekyc

import android.app.Activity
import vn.renrirex.ekyc.models.RenrirexResult

/**
 * The host's handler of a flow, and the base of each step's handler. The NFC step hands its errors
 * and its skip button to the two custom handlers, when the host gives them.
 */
abstract class RenrirexHandler(
    private val onNFCErrorCustomHandler: ((activity: Activity, error: RenrirexScanNFCError, callback: RenrirexScanNFCCallback) -> Unit)? = null,
    private val onNFCSkipButtonHandler: ((callback: RenrirexScanNFCCallback) -> Unit)? = null,
) {
    abstract fun onExpired()

    open fun onError(resultCode: RenrirexSDKResultCode) {}

    open fun onComplete(renrirexResult: RenrirexResult) {}

    open fun onNFCErrorHandle(activity: Activity, error: RenrirexScanNFCError, callback: RenrirexScanNFCCallback) {
        onNFCErrorCustomHandler?.invoke(activity, error, callback)
    }

    open fun onNFCSkipButton(callback: RenrirexScanNFCCallback) {
        onNFCSkipButtonHandler?.invoke(callback)
    }
}

/** A capture step's handler: the screen gives it the picture as base64 JPEG. */
abstract class RenrirexCaptureHandler : RenrirexHandler() {
    abstract fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback)
}

/** The QR step's handler: the scanner gives it the decoded text. */
abstract class RenrirexQRCodeHandler : RenrirexHandler() {
    abstract fun process(rawQRCode: String, callback: RenrirexSDKCallback)
}

/** The strict liveness step's handler: the screen gives it the session token. */
abstract class RenrirexStrictLivenessHandler : RenrirexHandler() {
    abstract fun process(token: String, callback: RenrirexSDKCallback)

    open fun validateOnFail(token: String) {}
}

/** What a step's screen offers its handler: go on, show an error, or report the session expired. */
interface RenrirexSDKCallback {
    fun sendDone(onDone: () -> Unit)
    fun sendError(msg: String?)
    fun sendExpired()
}

/** What the NFC screen offers the host's NFC handlers. */
interface RenrirexScanNFCCallback {
    fun close(onClose: () -> Unit)
}

interface DialogListener {
    fun onYes()
    fun onNo()
}

enum class RenrirexSDKNFCStatus { SUPPORTED, NOT_ENABLED, NOT_SUPPORTED }

enum class RenrirexSDKResultCode(val code: Int, val en: String, val vi: String) {
    USER_LEAVE(1, "The user left the eKYC flow.", "Người dùng đã thoát luồng eKYC."),
}
