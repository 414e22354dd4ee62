/*
 * Routes the outcome of strict liveness: success leads to the NFC screen or the final completion,
 * failure submits the token's result, and errors show a dialog in the configured language.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.networks.RenrirexAPI

class StrictLivenessHandler(
    private val withNFCScreen: Boolean,
    private val sdk: RenrirexSDK,
    private val nfcScreen: () -> Unit,
    private val complete: () -> Unit
) : RenrirexStrictLivenessHandler() {
    override fun process(token: String, callback: RenrirexSDKCallback) {
        // When the NFC screen comes next, a required QR scan is inserted first, and
        // StrictLivenessQrAction sends the NFC screen as done once a code arrives.
        if (withNFCScreen) {
            // scan the QR code first when it is required and not scanned yet
            if (RenrirexSDK.config.requireQRCode && RenrirexSDK.rawQRCodeScanned.isEmpty()) {
                sdk.startQRCodeForResult(StrictLivenessQrAction(callback, nfcScreen))
                // Returning here leaves the done signal to StrictLivenessQrAction, so sendDone is
                // not called twice.
                return
            }

            callback.sendDone(nfcScreen)
        } else {
            callback.sendDone(complete)
        }
    }

    override fun validateOnFail(token: String) {
        // submits the strict liveness result for the failed session token
        RenrirexAPI.submitStrictLivenessResult(token, ValidateOnFailListener(token))
    }

    override fun onExpired() {

    }

    private fun showErrorDialog(resultCode: RenrirexSDKResultCode) {
        // Any language value other than exactly "en" falls back to the vi text.
        val message = if (RenrirexSDK.config.language == "en")
            resultCode.en
        else
            resultCode.vi

        sdk.showErrorDialog(message)
    }

    override fun onError(resultCode: RenrirexSDKResultCode) {
        showErrorDialog(resultCode)
    }
}
