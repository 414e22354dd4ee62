/*
 * Starts an NFC read from the SDK's stored MRZ, with a handler that sends errors to the custom
 * handler and uses one completion action both on close and on success outside NFC-only flows.
 */
package vn.renrirex.ekyc

class NfcStartAction(
    private val sdk: RenrirexSDK,
    private val renrirexCustomHandler: RenrirexHandler,
    private val complete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startNFCForResult(
            sdk.mrz,
            NfcHandler(
                complete,
                errorAction = NfcErrorAction(renrirexCustomHandler),
                closeAction = NfcCloseAction(complete)
            )
        )
    }
}
