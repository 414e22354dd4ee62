/*
 * Logs, tagged with the session token, whether submitting a failed strict liveness result
 * succeeded or failed; a timeout produces no log and no further action.
 */
package vn.renrirex.ekyc

import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers

class ValidateOnFailListener(private val token: String) : Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        Helpers.printLog("validateOnFail $token success")
    }

    override fun fail(error: RenrirexError) {
        Helpers.printLog("validateOnFail $token fail $error")
    }

    override fun timeout() {

    }
}
