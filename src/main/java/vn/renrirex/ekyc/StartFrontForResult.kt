/*
 * Starts the front-side capture, handing FrontCaptureHandler the caller's handler, the raw data
 * processor, the SDK, the back-capture starter and the shared error callback.
 */
package vn.renrirex.ekyc

internal class StartFrontForResult(
    private val sdk: RenrirexSDK,
    private val renrirexHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val localStartBackForResult: () -> Unit,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startCaptureForResult(
            RenrirexSDKMediaType.FRONT,
            FrontCaptureHandler(
                renrirexHandler, renrirexRawDataProcessor, sdk, localStartBackForResult, onGeneralError
            )
        )
    }
}
