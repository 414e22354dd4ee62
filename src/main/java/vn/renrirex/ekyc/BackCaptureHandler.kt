/*
 * Handles the back-side capture of an ID card: it decodes and stores the image, uploads it through
 * the raw data processor, stores the parsed back result on RenrirexSDK, and then chooses the next
 * step. That choice runs inside callback.sendDone. For card types containing "eid", an eid24_back
 * card with no scanned QR code opens the QR scanner first when requireQRCode is set. After that,
 * or otherwise, the flow goes to NFC if useNFC is set, or else to strict or standard liveness
 * depending on the liveness version. Failures and timeouts go back to the callback as an error or
 * an expiry.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.BackResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.BitmapUtil
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers

class BackCaptureHandler(
    val renrirexHandler: RenrirexHandler,
    val renrirexRawDataProcessor: IRenrirexRawDataProcessor,
    val sdk: RenrirexSDK,
    val localStartNFCForResult: () -> Unit,
    val localStartStrictLivenessForResult: () -> Unit,
    val localStartLivenessForResult: () -> Unit,
    val onGeneralError: (code: RenrirexSDKResultCode) -> Unit,
) : RenrirexCaptureHandler() {
    override fun onExpired() {
        renrirexHandler.onExpired()
    }

    override fun process(base64: String, mediaType: RenrirexSDKMediaType, callback: RenrirexSDKCallback) {

        // The bitmap is stored before the upload starts, so it stays set even if the request later
        // fails or times out.
        RenrirexSDK.backBitmap = BitmapUtil.base64ToBitmap(base64)

        renrirexRawDataProcessor.processCaptureData(
            base64,
            RenrirexSDKMediaType.BACK,
            object : Client.RequestListener {
                override fun success(jsonObject: JSONObject) {
                    // backResult is replaced on each success, and the checks below read it back
                    // from RenrirexSDK rather than from a local value.
                    RenrirexSDK.backResult = BackResult.fromJson(jsonObject.toString())

                    callback.sendDone {

                        // Matches any card_type containing "eid", e.g. "eid24_back"; a null
                        // card_type goes to the else branch.
                        if (RenrirexSDK.backResult.card_type != null && RenrirexSDK.backResult.card_type!!.contains("eid")) {
                            // Ask for the QR code if it has not been scanned yet
                            if (RenrirexSDK.rawQRCodeScanned.isEmpty()) {
                                if (RenrirexSDK.backResult.card_type == "eid24_back") {
                                    if (RenrirexSDK.config.requireQRCode) {
                                        // The next step starts only after the scanner returns;
                                        // qrCodeData itself is not used here.
                                        sdk.startQRCodeForResult { qrCodeData ->
                                            when {
                                                // If user requires NFC
                                                RenrirexSDK.config.useNFC -> localStartNFCForResult()

                                                RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version -> localStartStrictLivenessForResult()

                                                else -> localStartLivenessForResult()
                                            }
                                        }
                                        // Returning here stops the code below from starting a
                                        // second flow while the QR scanner is open.
                                        return@sendDone
                                    }
                                }
                            }

                            // Check version Liveness
                            when {
                                // If user requires NFC
                                RenrirexSDK.config.useNFC -> {
                                    localStartNFCForResult()
                                    return@sendDone
                                }

                                RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version -> {
                                    localStartStrictLivenessForResult()
                                    return@sendDone
                                }
                            }
                        }
                        else {
                            if (RenrirexSDK.config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version) {
                                localStartStrictLivenessForResult()
                                return@sendDone
                            }
                        }

                        // Reached for eid cards when neither NFC nor the semi-active version
                        // applies, and for other cards when the version is not semi-active.
                        localStartLivenessForResult()
                    }
                }

                override fun fail(error: RenrirexError) {
                    Helpers.printLog("error: $error ${error.messageError}")
                    // Only messageError reaches the callback; the whole error is only logged.
                    callback.sendError(error.messageError)
                }

                override fun timeout() {
                    callback.sendExpired()
                }
            },
        )
    }

    override fun onError(resultCode: RenrirexSDKResultCode) {
        onGeneralError(resultCode)
    }
}
