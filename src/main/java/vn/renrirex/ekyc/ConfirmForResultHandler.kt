/*
 * Wraps the caller's RenrirexHandler for the confirm step: expiry and completion pass through to
 * it, while errors go to the shared onGeneralError callback.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.models.RenrirexResult
import vn.renrirex.ekyc.utils.Helpers

class ConfirmForResultHandler(
    private val renrirexHandler: RenrirexHandler,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit
): RenrirexHandler() {
    override fun onExpired() {
        return renrirexHandler.onExpired()
    }

    override fun onError(resultCode: RenrirexSDKResultCode) {
        onGeneralError(resultCode)
    }

    override fun onComplete(renrirexResult: RenrirexResult) {
        // The base handler's onComplete runs first, then the result is logged and handed to the
        // wrapped handler.
        super.onComplete(renrirexResult)

        Helpers.printLog("startFullEKYC localStartConfirmForResult onComplete RenrirexResult: $renrirexResult \n ${renrirexResult.decision} ${renrirexResult.decision_detail} ")

        renrirexHandler.onComplete(renrirexResult)
    }
}
