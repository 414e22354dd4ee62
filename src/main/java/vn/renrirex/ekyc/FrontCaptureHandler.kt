/*
 * Holds two front-side capture handlers. Both decode the image into RenrirexSDK.frontBitmap before
 * uploading it through the raw data processor, and both pass expiry and general errors to the
 * handler and lambda given at construction. FrontOnlyCaptureHandler turns the parsed FrontResult
 * into the overall result and goes straight to liveness. FrontCaptureHandler gives the response to
 * FrontProcessListener, together with the starter for back capture.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.toRenrirexResult
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil
import vn.renrirex.ekyc.utils.Common

/**
 * Front capture that goes straight on to liveness, with no back side: the passport page.
 */
class FrontOnlyCaptureHandler(
    val renrirexHandler: RenrirexHandler,
    val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    val localStartStrictLivenessForResult: () -> Unit,
    val localStartLivenessForResult: () -> Unit,
    val onGeneralError: (code: RenrirexSDKResultCode) -> Unit,
) :
    RenrirexCaptureHandler() {
    override fun onExpired() {
        renrirexHandler.onExpired()
    }

    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {

        // Stored before the upload, so the bitmap stays set whatever the request's outcome.
        RenrirexSDK.frontBitmap = BitmapUtil.base64ToBitmap(base64)

        renrirexRawDataProcessor.processCaptureData(
            base64, RenrirexSDKMediaType.FRONT, object : Client.RequestListener {
                override fun success(jsonObject: JSONObject) {
                    val result = FrontResult.fromJson(jsonObject.toString()).toRenrirexResult()
                    // Overwrites any earlier result, so anything that reads renrirexResult later
                    // sees this front data.
                    RenrirexSDK.renrirexResult = result

                    callback.sendDone {
                        // Check version Liveness
                        when (RenrirexSDK.config.livenessVersion) {
                            // Only the semi-active version gets strict liveness; any other value,
                            // including an unknown one, uses standard liveness.
                            Common.LIVENESS_VERSION.SEMI_ACTIVE.version -> localStartStrictLivenessForResult()
                            else -> localStartLivenessForResult()
                        }
                    }
                }

                override fun fail(error: RenrirexError) {
                    // Only messageError is passed on, and nothing is logged here.
                    callback.sendError(error.messageError)
                }

                override fun timeout() {
                    callback.sendExpired()
                }
            }
        )
    }

    override fun onError(resultCode: RenrirexSDKResultCode) {
        onGeneralError(resultCode)
    }
}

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
        // The success path is decided by FrontProcessListener; this handler only supplies the
        // callback, the sdk and the back-capture starter.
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
