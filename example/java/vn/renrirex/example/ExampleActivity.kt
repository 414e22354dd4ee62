package vn.renrirex.example

import android.app.Activity
import android.os.Bundle
import vn.renrirex.ekyc.RenrirexFlowType
import vn.renrirex.ekyc.RenrirexHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKConfig
import vn.renrirex.ekyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.RenrirexSDKResultCode
import vn.renrirex.ekyc.RenrirexScanNFCCallback
import vn.renrirex.ekyc.RenrirexScanNFCError
import vn.renrirex.ekyc.models.RenrirexResult

/**
 * The host's screen: the SDK's config, flow type, MRZ and leftover session from settings (system
 * properties example.*), then the full flow.
 */
class ExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaults = RenrirexSDKConfig()
        fun setting(name: String, default: Any) = System.getProperty("example.$name", default.toString())
        RenrirexSDK.config = RenrirexSDKConfig(
            baseUrl = setting("backend", defaults.baseUrl),
            requireQRCode = setting("requireQRCode", defaults.requireQRCode).toBoolean(),
            useNFC = setting("useNFC", defaults.useNFC).toBoolean(),
            captureImage = setting("captureImage", defaults.captureImage).toBoolean(),
            livenessVersion = setting("livenessVersion", defaults.livenessVersion).toInt(),
            documentType = RenrirexSDKMediaType.fromName(setting("documentType", defaults.documentType)),
            language = setting("language", defaults.language),
            mainColor = setting("mainColor", defaults.mainColor),
            mainTextColor = setting("mainTextColor", defaults.mainTextColor),
            btnTextColor = setting("btnTextColor", defaults.btnTextColor),
            backgroundColor = setting("backgroundColor", defaults.backgroundColor),
        )
        RenrirexSDK.ekycFlow = RenrirexFlowType.ofFlow(setting("flow", RenrirexFlowType.EKYC.flow!!))
        // The host's NFC error handler: it prints the error and closes the NFC screen, which ends the flow.
        val onNFCError = { _: Activity, error: RenrirexScanNFCError, callback: RenrirexScanNFCCallback ->
            println("onNFCErrorHandle $error ${error.defaultMessage}")
            callback.close { outcome = "onNFCErrorHandle" }
        }
        // the MRZ that opens the chip in a flow without card pictures: its lines, separated by spaces
        RenrirexSDK(this).apply { mrz = setting("mrz", "").replace(' ', '\n') }.startFullEKYC(setting("session", "example-${System.currentTimeMillis()}"), object : RenrirexHandler(onNFCError) {
            override fun onComplete(renrirexResult: RenrirexResult) {
                println("onComplete $renrirexResult")
                outcome = "onComplete"
            }

            override fun onError(resultCode: RenrirexSDKResultCode) {
                println("onError $resultCode")
                outcome = "onError"
            }

            override fun onExpired() {
                println("onExpired")
                outcome = "onExpired"
            }
        }, setting("leftoverSession", ""))
    }

    companion object {
        /** Set once the SDK has answered the host. */
        @Volatile
        var outcome: String? = null
    }
}
