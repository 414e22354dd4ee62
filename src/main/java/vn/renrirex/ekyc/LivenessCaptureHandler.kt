package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.BitmapUtil

class LivenessCaptureHandler(
    private val renrirexHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val sdk: RenrirexSDK,
    private val session: String,
    private val localStartConfirmForResult: () -> Unit,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit,
) : RenrirexCaptureHandler() {
    override fun onExpired() {
        return renrirexHandler.onExpired()
    }

    /**
     * mediaType is unused; liveness data has its own processing call.
     */
    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {
        // The face image is stored in RenrirexSDK.faceBitmap before the liveness upload starts,
        // whether or not the upload succeeds.
        RenrirexSDK.faceBitmap = BitmapUtil.base64ToBitmap(base64)
        renrirexRawDataProcessor.processLivenessData(
            base64,
            LivenessProcessListener(callback, sdk, session, renrirexHandler, localStartConfirmForResult)
        )
    }

    override fun onError(resultCode: RenrirexSDKResultCode) {
        onGeneralError(resultCode)
    }
}
