/*
 * Once a QR code arrives, sends the NFC screen as done.
 */
package vn.renrirex.ekyc

class StrictLivenessQrAction(
    private val callback: RenrirexSDKCallback,
    private val nfcScreen: () -> Unit
) : (String) -> Unit {
    override fun invoke(code: String) {
        callback.sendDone(nfcScreen)
    }
}
