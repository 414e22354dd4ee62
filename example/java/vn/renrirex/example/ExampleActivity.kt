package vn.renrirex.example

import android.app.Activity
import android.os.Bundle
import vn.renrirex.ekyc.RenrirexHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKConfig
import vn.renrirex.ekyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.RenrirexSDKResultCode
import vn.renrirex.ekyc.models.RenrirexResult

/** The host's screen: the SDK's config from settings (system properties example.*), then the full flow. */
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
        RenrirexSDK(this).startFullEKYC(setting("session", "example-${System.currentTimeMillis()}"), object : RenrirexHandler() {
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
        })
    }

    companion object {
        /** Set once the SDK has answered the host. */
        @Volatile
        var outcome: String? = null
    }
}
