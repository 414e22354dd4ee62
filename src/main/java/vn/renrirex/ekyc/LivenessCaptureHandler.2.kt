package vn.renrirex.ekyc

import vn.renrirex.ekyc.utils.BitmapUtil

class LivenessCaptureHandler(
    private val withNFCScreen: Boolean,
    private val sdk: RenrirexSDK,
    private val nfcScreen: () -> Unit,
    private val complete: () -> Unit
) : RenrirexCaptureHandler() {

    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {
        // stored before branching, so every path below leaves the decoded face set.
        RenrirexSDK.faceBitmap = BitmapUtil.base64ToBitmap(base64)

        if (withNFCScreen) {
            if (RenrirexSDK.config.requireQRCode && RenrirexSDK.rawQRCodeScanned.isEmpty()) {
                // the QR scan runs first, and its result only triggers the NFC screen.
                sdk.startQRCodeForResult { callback.sendDone(nfcScreen) }
            } else {
                callback.sendDone(nfcScreen)
            }
            return
        }

        callback.sendDone(complete)
    }

    override fun onExpired() { }
}
