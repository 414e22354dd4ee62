/*
 * Starts liveness capture with the SDK's stored face data when invoked, passing the NFC flag and
 * both continuation actions to LocalLivenessCaptureHandler.
 */
package vn.renrirex.ekyc

class LivenessStartAction(
    private val sdk: RenrirexSDK,
    private val withNFCScreen: Boolean,
    private val nfcScreen: () -> Unit,
    private val complete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startLivenessForResult(
            sdk.faceData,
            LocalLivenessCaptureHandler(withNFCScreen, sdk, nfcScreen, complete)
        )
    }
}
