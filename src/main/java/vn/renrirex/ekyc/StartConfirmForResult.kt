/*
 * Opens the confirm screen for sdk.leftoverSession, wrapping the caller's handler so confirm
 * errors go to onGeneralError.
 */
package vn.renrirex.ekyc

internal class StartConfirmForResult(
    private val sdk: RenrirexSDK,
    private val renrirexHandler: RenrirexHandler,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startConfirmForResult(
            sdk.leftoverSession,
            ConfirmForResultHandler(
                renrirexHandler,
                onGeneralError
            )
        )
    }
}
