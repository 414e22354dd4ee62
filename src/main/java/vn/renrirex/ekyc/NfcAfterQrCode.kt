/*
 * Starts NFC once the QR scanner returns, ignoring the scanned string.
 */
package vn.renrirex.ekyc

class NfcAfterQrCode(val localStartNFCForResult: () -> Unit) : (String) -> Unit {
    override fun invoke(qrCode: String) {
        localStartNFCForResult()
    }
}
