/*
 * Done action that runs the background confirm for the session, reporting through the same
 * callback and handler.
 */
package vn.renrirex.ekyc

internal class NfcConfirmStep(
    private val callback: RenrirexSDKCallback,
    private val sdk: RenrirexSDK,
    private val session: String,
    private val renrirexHandler: RenrirexHandler
) : () -> Unit {
    override fun invoke() {
        RenrirexSDKStart.backgroundConfirm(sdk, session, renrirexHandler, callback)
    }
}
