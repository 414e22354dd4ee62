package vn.renrirex.ekyc.activity

import androidx.appcompat.app.AppCompatActivity
import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKCallback
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.ProgressView

/**
 * A step's screen: the callback its handler answers. Done runs the next step and closes the screen,
 * an error shows its message, expiry goes to the step's handler.
 */
open class BaseActivity : AppCompatActivity(), RenrirexSDKCallback {
    override fun sendDone(onDone: () -> Unit) {
        ProgressView.hideProgress(true)
        onDone()
        finish()
    }

    override fun sendError(msg: String?) {
        ProgressView.hideProgress(true)
        Helpers.showDialog(
            this,
            KLPLanguageManager.get(getString(R.string.klp_core_error_title)),
            msg ?: KLPLanguageManager.get(getString(R.string.klp_core_error_unknown)),
        )
    }

    override fun sendExpired() {
        ProgressView.hideProgress(true)
        RenrirexSDK.handler.onExpired()
        finish()
    }
}
