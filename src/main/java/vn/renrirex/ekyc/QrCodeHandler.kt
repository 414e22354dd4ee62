/*
 * Processes a scanned QR code: with a non-empty session the code is submitted to the server and
 * reported only after a successful response; with no session the detection callback runs at once.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.networks.RenrirexAPI

class QrCodeHandler(
    private val onQRCodeDetected: (qrCode: String) -> Unit
) : RenrirexQRCodeHandler() {
    override fun process(rawQRCode: String, callback: RenrirexSDKCallback) {
        if (RenrirexSDK.session.isNotEmpty()) {
            RenrirexAPI.submitQRCode(
                rawQRCode,
                QrRequestListener(
                    callback,
                    onQRCodeDetected,
                    rawQRCode
                )
            )
        } else {
            onQRCodeDetected(rawQRCode)
        }
    }

    override fun onExpired() {

    }
}
