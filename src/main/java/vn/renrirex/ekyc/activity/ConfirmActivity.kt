/*
 * The last screen of a flow. It shows the three bitmaps and a few result fields, all read from
 * RenrirexSDK's shared companion fields, which earlier steps filled in. Its button confirms the
 * session with the backend, stores the returned result in those shared fields, and passes it to
 * RenrirexSDK.handler's onComplete before it closes. Failures and timeouts go through
 * BaseActivity.
 */
package vn.renrirex.ekyc.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.json.JSONObject
import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.RenrirexResult
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.LogUtil
import vn.renrirex.ekyc.utils.RENRIREX_LOG_ACTION
import vn.renrirex.ekyc.views.ProgressView

/**
 * The confirm screen: the captured pictures and what the server read; confirming the session gives
 * the server's decision to the step's handler.
 */
class ConfirmActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm)
        // A bitmap that was never captured is null, and setImageBitmap(null) leaves that view
        // empty.
        findViewById<ImageView>(R.id.confirm_front)!!.setImageBitmap(RenrirexSDK.frontBitmap)
        findViewById<ImageView>(R.id.confirm_back)!!.setImageBitmap(RenrirexSDK.backBitmap)
        findViewById<ImageView>(R.id.confirm_face)!!.setImageBitmap(RenrirexSDK.faceBitmap)
        val result = RenrirexSDK.renrirexResult
        // Fields that are null are dropped, so a result with only id and name shows exactly two
        // lines.
        findViewById<TextView>(R.id.confirm_result)!!.text =
            listOfNotNull(result.card_type, result.id, result.name, result.dob).joinToString("\n")
        findViewById<Button>(R.id.confirm_button)!!.apply {
            text = KLPLanguageManager.get(getString(R.string.klp_confirm))
            setOnClickListener { confirm() }
        }
    }

    private fun confirm() {
        ProgressView.showProgress(this)
        // The session comes from the Intent, or from the shared session when the extra is missing.
        RenrirexAPI.confirm(intent.getStringExtra(EXTRA_SESSION) ?: RenrirexSDK.session, object : Client.RequestListener {
            override fun success(jsonObject: JSONObject) {
                // Stored before onComplete, so the host and any later reader see the same
                // confirmed result.
                RenrirexSDK.renrirexResult = RenrirexResult.fromJson(jsonObject.toString())
                ProgressView.hideProgress(true)
                LogUtil.logEndSession(this@ConfirmActivity, RENRIREX_LOG_ACTION.EKYC_COMPLETE, "CONFIRM")
                // startConfirmForResult set the host's own handler here, so this call completes
                // the flow.
                RenrirexSDK.handler.onComplete(RenrirexSDK.renrirexResult)
                finish()
            }

            // The server's message is shown and the screen stays open, so the user can confirm
            // again.
            override fun fail(error: RenrirexError) = sendError(error.messageError)

            // A timeout counts as an expired session: the handler is told and the screen closes.
            override fun timeout() = sendExpired()
        })
    }

    companion object {
        const val EXTRA_SESSION = "session"
    }
}
