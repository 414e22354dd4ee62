/*
 * Starts the back-side capture, wiring a BackCaptureHandler with the NFC, strict liveness and
 * liveness starters and the shared error callback.
 */
package vn.renrirex.ekyc

internal class StartBackForResult(
    private val sdk: RenrirexSDK,
    private val renrirexHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val localStartNFCForResult: () -> Unit,
    private val localStartStrictLivenessForResult: () -> Unit,
    private val localStartLivenessForResult: () -> Unit,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // checkFront is true only when the stored front result has card_type eid24_front; for
        // eid_front or any other type it is false, so frontResult must already be set.
        sdk.startCaptureForResult(
            type = RenrirexSDKMediaType.BACK,
            captureHandler = BackCaptureHandler(
                renrirexHandler, renrirexRawDataProcessor, sdk,
                localStartNFCForResult,
                localStartStrictLivenessForResult,
                localStartLivenessForResult,
                onGeneralError
            ),
            checkFront = RenrirexSDK.frontResult.card_type == "eid24_front"
        )
    }

}
