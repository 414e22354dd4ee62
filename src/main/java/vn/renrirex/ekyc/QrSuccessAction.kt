/*
 * Deferred action that passes the captured raw QR code to the detection callback.
 */
package vn.renrirex.ekyc

class QrSuccessAction(
    private val onQRCodeDetected: (qrCode: String) -> Unit,
    private val rawQRCode: String
) : () -> Unit {
    override fun invoke() {
        onQRCodeDetected(rawQRCode)
    }
}
