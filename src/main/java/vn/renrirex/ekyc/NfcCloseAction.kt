/*
 * Closes the NFC scan callback, handing it the stored completion action.
 */
package vn.renrirex.ekyc

class NfcCloseAction(private val complete: () -> Unit) : (RenrirexScanNFCCallback) -> Unit {
    override fun invoke(callback: RenrirexScanNFCCallback) {
        callback.close(complete)
    }
}
