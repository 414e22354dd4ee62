package vn.renrirex.ekyc

import android.graphics.BitmapFactory
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers

/**
 * Errors never reach the caller: a failed request or decode is only logged, and success overwrites
 * RenrirexSDK.faceBitmap.
 */
class NfcFaceImageListener : Client.RequestImageListener {
    override fun success(byteArray: ByteArray) {
        try {
            RenrirexSDK.faceBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun fail(error: RenrirexError) {
        Helpers.printLog("getData onError $error")
    }

    override fun timeout() {
        Helpers.printLog("getData onTimeout")
    }
}
