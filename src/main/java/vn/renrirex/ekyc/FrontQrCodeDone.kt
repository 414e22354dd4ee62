/*
 * QR scan callback that ignores the scanned code and starts the back capture.
 */
package vn.renrirex.ekyc

internal class FrontQrCodeDone(
    private val localStartBackForResult: () -> Unit,
) : (String) -> Unit {
    override fun invoke(qrCode: String) {
        localStartBackForResult()
    }
}
