/*
 * Handles the server's answer to a liveness upload: success leads to a background confirm or a
 * step that opens the confirm screen; failure and timeout become error and expiry on the callback.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client

internal class LivenessProcessListener(
    private val callback: RenrirexSDKCallback,
    private val sdk: RenrirexSDK,
    private val session: String,
    private val renrirexHandler: RenrirexHandler,
    private val localStartConfirmForResult: () -> Unit
) : Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        // Passports always confirm in the background, even with captureImage set; other documents
        // show the confirm screen only when captureImage is true.
        if (RenrirexSDK.config.documentType == RenrirexSDKMediaType.PASSPORT) {
            RenrirexSDKStart.backgroundConfirm(sdk, session, renrirexHandler, callback)
        } else if (RenrirexSDK.config.captureImage) {
            callback.sendDone(
                onDone = LivenessConfirmStep(
                    localStartConfirmForResult
                )
            )
        } else {
            RenrirexSDKStart.backgroundConfirm(sdk, session, renrirexHandler, callback)
        }
    }

    override fun fail(error: RenrirexError) {
        callback.sendError(error.messageError)
    }

    override fun timeout() {
        callback.sendExpired()
    }
}
