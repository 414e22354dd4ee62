/*
 * Handles a finished NFC read by choosing its done action from the global flow type; the error and
 * close actions pass straight through to the base handler.
 */
package vn.renrirex.ekyc

import android.app.Activity

class NfcHandler(
    private val complete: () -> Unit,
    errorAction: (
        activity: Activity,
        error: RenrirexScanNFCError,
        callback: RenrirexScanNFCCallback
    ) -> Unit,
    closeAction: (callback: RenrirexScanNFCCallback) -> Unit
) : RenrirexNFCHandler(
    errorAction,
    closeAction
) {
    override fun process(idCardNumber: String, nfcData: String, callback: RenrirexSDKCallback) {
        // In an NFC-only flow no later step follows, so the no-op NfcDoneAction is sent; otherwise
        // the supplied completion runs.
        if (RenrirexSDK.ekycFlow == RenrirexFlowType.NFC_ONLY) {
            callback.sendDone(NfcDoneAction)
        } else {
            callback.sendDone(complete)
        }
    }

    override fun onExpired() {

    }
}
