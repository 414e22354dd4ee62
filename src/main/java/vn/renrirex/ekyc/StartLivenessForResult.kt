/*
 * Starts liveness capture with sdk.faceData, using a LivenessCaptureHandler that uploads the face
 * under the given session and then confirms in the background or through
 * localStartConfirmForResult.
 */
package vn.renrirex.ekyc

internal class StartLivenessForResult(
    private val sdk: RenrirexSDK,
    private val renrirexHandler: RenrirexHandler,
    private val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    private val session: String,
    private val localStartConfirmForResult: () -> Unit,
    private val onGeneralError: (RenrirexSDKResultCode) -> Unit,
) : () -> Unit {
    override fun invoke() {
        sdk.startLivenessForResult(sdk.faceData, LivenessCaptureHandler(
            renrirexHandler, renrirexRawDataProcessor, sdk,
            session, localStartConfirmForResult, onGeneralError
        ))
    }

}
