/*
 * Two liveness capture handlers, each storing the captured face in RenrirexSDK.faceBitmap.
 * LivenessCaptureHandler uploads the image through the raw data processor and lets
 * LivenessProcessListener choose the confirm path; LocalLivenessCaptureHandler uploads nothing and
 * only picks the next screen.
 */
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

    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {
        // The face image is stored in RenrirexSDK.faceBitmap before the liveness upload starts,
        // whether or not the upload succeeds.
        RenrirexSDK.faceBitmap = BitmapUtil.base64ToBitmap(base64)
        // The capture callback is passed on so the listener can report done, error or expiry back
        // to the capture screen.
        renrirexRawDataProcessor.processLivenessData(
            base64,
            LivenessProcessListener(callback, sdk, session, renrirexHandler, localStartConfirmForResult)
        )
    }

    override fun onError(resultCode: RenrirexSDKResultCode) {
        onGeneralError(resultCode)
    }
}

/**
 * The liveness-first variant: no upload here, then QR and NFC when asked, else [complete].
 */
class LocalLivenessCaptureHandler(
    private val withNFCScreen: Boolean,
    private val sdk: RenrirexSDK,
    private val nfcScreen: () -> Unit,
    private val complete: () -> Unit
) : RenrirexCaptureHandler() {

    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {
        RenrirexSDK.faceBitmap = BitmapUtil.base64ToBitmap(base64)

        if (withNFCScreen) {
            // A QR scan starts only when the config asks for one and none has been scanned yet; if
            // rawQRCodeScanned is already filled, the NFC screen follows directly.
            if (RenrirexSDK.config.requireQRCode && RenrirexSDK.rawQRCodeScanned.isEmpty()) {
                sdk.startQRCodeForResult { callback.sendDone(nfcScreen) }
            } else {
                callback.sendDone(nfcScreen)
            }
            // Returning here keeps complete from being sent after the NFC path.
            return
        }

        callback.sendDone(complete)
    }

    override fun onExpired() { }
}
