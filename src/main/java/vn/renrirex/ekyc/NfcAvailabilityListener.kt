/*
 * Turns the integer NFC availability passed to CheckNFCAvailable into a RenrirexSDKNFCStatus and
 * writes it into the shared reference for the caller to read.
 */
package vn.renrirex.ekyc

import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import com.zenrador.nfc.sdk.nfc.stepNfc.NFCUtils
import kotlin.jvm.internal.Ref
import vn.renrirex.ekyc.utils.Helpers

class NfcAvailabilityListener(val status: Ref.ObjectRef<RenrirexSDKNFCStatus>): NFCUtils.NFCListener {
    override fun OnSuccess(message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnFail(message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnError(code: ResultCode?) {
        TODO("Not yet implemented")
    }

    override fun OnStartProcess() {
        TODO("Not yet implemented")
    }

    override fun OnProcessFinished() {
        TODO("Not yet implemented")
    }

    override fun CheckNFCAvailable(availability: Int) {
        Helpers.printLog("NFCActivity initNFC OnNFCAvailable ${availability}")
        // A negative value means no NFC hardware, and zero means NFC exists but is switched off.
        val isNfcSupported = availability >= 0
        val isNfcNotEnabled = availability == 0
        Helpers.printLog(
            "NFCActivity initNFC isNFCSupport $isNfcSupported isNFCNotEnabled ${isNfcNotEnabled}",
        )

        // For example, availability 1 gives SUPPORTED, 0 gives NOT_ENABLED and -1 gives
        // NOT_SUPPORTED.
        status.element = when {
            !isNfcNotEnabled && isNfcSupported -> RenrirexSDKNFCStatus.SUPPORTED
            isNfcNotEnabled -> RenrirexSDKNFCStatus.NOT_ENABLED
            else -> RenrirexSDKNFCStatus.NOT_SUPPORTED
        }
    }
}
