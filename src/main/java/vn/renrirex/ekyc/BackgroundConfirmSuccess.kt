package vn.renrirex.ekyc

class BackgroundConfirmSuccess(val renrirexHandler: RenrirexHandler) : () -> Unit {
    /**
     * Reports whatever result is stored in RenrirexSDK when this runs, not when it was created.
     */
    override fun invoke() {
        renrirexHandler.onComplete(RenrirexSDK.renrirexResult)
    }
}
