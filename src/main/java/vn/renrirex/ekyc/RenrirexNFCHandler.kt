package vn.renrirex.ekyc

import android.app.Activity

/**
 * Both custom handlers default to null and are passed unchanged to RenrirexHandler.
 */
abstract class RenrirexNFCHandler(private val onNFCErrorCustomHandler: ((activity: Activity, error: RenrirexScanNFCError, callback: RenrirexScanNFCCallback) -> Unit)? = null, private val onNFCSkipButtonHandler: ((callback: RenrirexScanNFCCallback) -> Unit)? = null)  : RenrirexHandler(onNFCErrorCustomHandler, onNFCSkipButtonHandler) {
    abstract fun process(idCardNumber: String, nfcData: String, callback: RenrirexSDKCallback)
}
