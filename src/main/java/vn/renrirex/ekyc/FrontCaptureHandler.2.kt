package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.BitmapUtil

class FrontCaptureHandler(
    private val renrirexHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val sdk: RenrirexSDK,
    private val localStartBackForResult: () -> Unit,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit,
) :
    RenrirexCaptureHandler() {
    override fun onExpired() {
        return renrirexHandler.onExpired()
    }

    override fun process(
        base64: String,
        mediaType: RenrirexSDKMediaType,
        callback: RenrirexSDKCallback
    ) {
        // The decoded image is kept in RenrirexSDK.frontBitmap before the upload starts, whatever
        // the upload's outcome.
        RenrirexSDK.frontBitmap = BitmapUtil.base64ToBitmap(base64)
        // Always sent as FRONT, regardless of the mediaType argument.
        renrirexRawDataProcessor.processCaptureData(
            base64,
            RenrirexSDKMediaType.FRONT,
            FrontProcessListener(callback, sdk, localStartBackForResult)
        )
    }

    override fun onError(resultCode: RenrirexSDKResultCode) {
        onGeneralError(resultCode)
    }
}
