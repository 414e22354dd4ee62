/*
 * Turns the QR submission response into SDK callback signals: success sends a done action that
 * reports the raw code, failure sends the error message, and timeout marks the step expired.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client

class QrRequestListener(
    private val callback: RenrirexSDKCallback,
    private val onQRCodeDetected: (qrCode: String) -> Unit,
    private val rawQRCode: String
) : Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        callback.sendDone(QrSuccessAction(onQRCodeDetected, rawQRCode))
    }

    override fun fail(error: RenrirexError) {
        callback.sendError(error.messageError)
    }

    override fun timeout() {
        callback.sendExpired()
    }
}
