/*
 * Runs once the front result is stored: an eid_front card with requireQRCode set scans a QR code
 * first; any other front starts the back capture at once.
 */
package vn.renrirex.ekyc

internal class FrontQrCodeCheck(
    private val sdk: RenrirexSDK,
    private val localStartBackForResult: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (RenrirexSDK.frontResult.card_type == "eid_front" && RenrirexSDK.config.requireQRCode) {
            sdk.startQRCodeForResult(
                FrontQrCodeDone(localStartBackForResult)
            )
        } else {
            localStartBackForResult()
        }

    }
}
