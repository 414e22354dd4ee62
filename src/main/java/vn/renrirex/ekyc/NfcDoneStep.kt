/*
 * Done action that reports done again on the same callback, handing over NfcConfirmStep as the
 * next action, which runs the background confirm.
 */
package vn.renrirex.ekyc

internal class NfcDoneStep(
    private val callback: RenrirexSDKCallback,
    private val sdk: RenrirexSDK,
    private val session: String,
    private val renrirexHandler: RenrirexHandler
) : () -> Unit {
    override fun invoke() {
        callback.sendDone(
            NfcConfirmStep(
                callback, sdk, session, renrirexHandler
            )
        )
    }
}
