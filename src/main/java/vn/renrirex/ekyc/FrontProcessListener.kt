package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client

internal class FrontProcessListener(
    private val callback: RenrirexSDKCallback,
    private val sdk: RenrirexSDK,
    private val localStartBackForResult: () -> Unit,
) : Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        // The parsed front result is stored before sendDone, because the QR check and the back
        // capture both read RenrirexSDK.frontResult.
        RenrirexSDK.frontResult = FrontResult.fromJson(jsonObject.toString())
        callback.sendDone(
            onDone = FrontQrCodeCheck(sdk, localStartBackForResult)
        )
    }

    override fun fail(error: RenrirexError) {
        callback.sendError(error.messageError)
    }

    override fun timeout() {
        callback.sendExpired()
    }
}
