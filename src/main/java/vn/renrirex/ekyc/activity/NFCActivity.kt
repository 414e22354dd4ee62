/*
 * The NFC screen. onCreate checks the device's NFC and reads the chip only when it is supported
 * and enabled. The chip's JSON is sent to the NFC backend, and the answer comes back on the UI
 * thread. Any failure is mapped to a RenrirexScanNFCError and passed to the step's handler
 * together with this screen, which the handler can close through close.
 */
package vn.renrirex.ekyc.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.api.ApiServiceHolder
import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import com.zenrador.nfc.sdk.nfc.stepNfc.NFCUtils
import com.zenrador.nfc.sdk.nfc.stepNfc.model.request.NfcModel
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import vn.renrirex.R
import vn.renrirex.ekyc.NfcAvailabilityListener
import vn.renrirex.ekyc.NfcFaceImageListener
import vn.renrirex.ekyc.RenrirexNFCHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKNFCStatus
import vn.renrirex.ekyc.RenrirexScanNFCCallback
import vn.renrirex.ekyc.RenrirexScanNFCError
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.networks.Client

/**
 * The NFC step: checks the device's NFC, reads the chip that the MRZ opens, has the NFC backend check
 * the chip's data against the session's card, and hands the result to the step's handler. A backend
 * error code goes to the host's NFC error handler; the close button to its skip handler.
 */
class NFCActivity : BaseActivity(), RenrirexScanNFCCallback {
    /**
     * Read from RenrirexSDK on each access, so the handler is always the current one; the cast
     * throws if another step's handler is set.
     */
    private val handler get() = RenrirexSDK.handler as RenrirexNFCHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc)
        findViewById<TextView>(R.id.nfc_title)!!.text = KLPLanguageManager.get(getString(R.string.klp_nfc_title))
        findViewById<Button>(R.id.nfc_close)!!.text = KLPLanguageManager.get(getString(R.string.klp_close))
        // This screen is passed as the callback, so the skip handler decides whether and when the
        // screen closes.
        findViewById<Button>(R.id.nfc_close)!!.setOnClickListener { handler.onNFCSkipButton(this) }

        val status = Ref.ObjectRef<RenrirexSDKNFCStatus>()
        NFCUtils(this, NfcAvailabilityListener(status)).checkNFCAvailable()
        // The status is read right after the check returns; if the listener has not written it by
        // then, it is null and the else branch shows not supported.
        when (status.element) {
            RenrirexSDKNFCStatus.SUPPORTED -> readChip()
            RenrirexSDKNFCStatus.NOT_ENABLED -> showMessage(R.string.klp_nfc_not_enabled)
            else -> showMessage(R.string.klp_nfc_not_supported)
        }
    }

    private fun showMessage(id: Int) {
        findViewById<TextView>(R.id.nfc_message)!!.text = KLPLanguageManager.get(getString(id))
    }

    private fun readChip() {
        showMessage(R.string.klp_nfc_guide)
        // Makes the base URL end in exactly one slash: "a/b//" and "a/b" both become "a/b/".
        CustomSdk.baseUrl = RenrirexSDK.config.baseUrl.trimEnd('/') + "/"
        // The session doubles as the NFC backend's access token.
        CustomSdk.accessToken = RenrirexSDK.session
        CustomSdk.currentLanguage = RenrirexSDK.config.language
        NFCUtils(this, object : NFCUtils.NFCListener {
            // A null message is parsed as an empty object, so every optString below gives "".
            override fun OnSuccess(message: String?) = check(JSONObject(message ?: "{}"))
            // Read failures and error codes both map to ERROR_NFC_INVALID.
            override fun OnFail(message: String?) = onNFCError(RenrirexScanNFCError.ERROR_NFC_INVALID)
            override fun OnError(code: ResultCode?) = onNFCError(RenrirexScanNFCError.ERROR_NFC_INVALID)
            override fun OnStartProcess() {}
            override fun OnProcessFinished() {}
            override fun CheckNFCAvailable(availability: Int) {}
        }).readChip(intent.getStringExtra(EXTRA_MRZ) ?: "")
    }

    private fun check(chip: JSONObject) {
        val model = NfcModel(
            RenrirexSDK.session, chip.optString("dg1"), chip.optString("dg2"), chip.optString("dg13"), chip.optString("sod")
        )
        // The request and body.string() run on the IO scheduler; the results go back with
        // runOnUiThread because they touch views and the handler.
        ApiServiceHolder.service.checkNfcObjdg(model).subscribeOn(Schedulers.io()).subscribe(
            { body -> val answer = JSONObject(body.string()); runOnUiThread { onChecked(answer, chip) } },
            { runOnUiThread { onNFCError(RenrirexScanNFCError.ERROR_NFC_INTERNAL_SERVER_ERROR) } },
        )
    }

    private fun onChecked(answer: JSONObject, chip: JSONObject) {
        val code = answer.optString("code")
        // Any code other than "200", including a missing one, is turned into an error by
        // fromErrorCode.
        if (code != "200") {
            onNFCError(RenrirexScanNFCError.fromErrorCode(code))
            return
        }
        // The face image is fetched only when the answer names one, and that fetch runs alongside
        // the process call below.
        answer.optString("face_image").takeIf { it.isNotEmpty() }?.let { Client.getImage(it, NfcFaceImageListener()) }
        // The handler gets the card number the backend returned and the whole chip JSON as read.
        handler.process(answer.optString("id_card_number"), chip.toString(), this)
    }

    private fun onNFCError(error: RenrirexScanNFCError) {
        handler.onNFCErrorHandle(this, error, this)
    }

    override fun close(onClose: () -> Unit) {
        // The screen is finished before onClose runs, so the host's action runs after the screen
        // has been asked to close.
        finish()
        onClose()
    }

    companion object {
        const val EXTRA_MRZ = "mrz"
    }
}
