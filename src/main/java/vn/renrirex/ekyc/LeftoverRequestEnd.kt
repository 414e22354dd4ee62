/*
 * Chooses the next step when a leftover-session request ends: front capture if captureImage is
 * set, else QR scanning and then NFC when a QR code is required but none was scanned, else NFC.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.Helpers

class LeftoverRequestEnd(
    val localStartFrontForResult: () -> Unit,
    val sdk: RenrirexSDK,
    val localStartNFCForResult: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        Helpers.printLog("leftoverSession: End of request")
        when {
            RenrirexSDK.config.captureImage -> localStartFrontForResult()
            RenrirexSDK.config.requireQRCode && RenrirexSDK.rawQRCodeScanned.isEmpty() -> {
                sdk.startQRCodeForResult(NfcAfterQrCode(localStartNFCForResult))
            }

            else -> localStartNFCForResult()
        }
    }
}
