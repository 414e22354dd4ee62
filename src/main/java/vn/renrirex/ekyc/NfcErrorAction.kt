/*
 * Forwards each NFC scan error, together with the current activity and scan callback, unchanged to
 * the custom handler's onNFCErrorHandle, which decides how to recover.
 */
package vn.renrirex.ekyc

import android.app.Activity

class NfcErrorAction(
    private val renrirexCustomHandler: RenrirexHandler
) : (
        Activity,
        RenrirexScanNFCError,
        RenrirexScanNFCCallback
    ) -> Unit {
    override fun invoke(
        activity: Activity,
        error: RenrirexScanNFCError,
        callback: RenrirexScanNFCCallback
    ) {
        renrirexCustomHandler.onNFCErrorHandle(activity, error, callback)
    }
}
