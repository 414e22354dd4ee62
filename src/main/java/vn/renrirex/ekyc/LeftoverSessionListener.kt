/*
 * Handles the leftover-session MRZ response, hiding the progress view on success, failure and
 * timeout alike.
 */
package vn.renrirex.ekyc

import kotlin.jvm.internal.Ref
import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.MRZData
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.ProgressView

class LeftoverSessionListener(val leftoverSessionMRZ: Ref.ObjectRef<String?>) :
    Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        ProgressView.hideProgress()
        val result = MRZData.fromJson(jsonObject.toString())

        result.raw_mrz?.let {
            if (it.isNotEmpty()) {
                Helpers.printLog("leftoverSession MRZ: ${result.raw_mrz}")
                // A null or empty raw_mrz leaves the reference holding its earlier value, as
                // failure and timeout do.
                leftoverSessionMRZ.element = result.raw_mrz
            }
        }
    }

    override fun fail(error: RenrirexError) {
        ProgressView.hideProgress()
    }

    override fun timeout() {
        ProgressView.hideProgress()
    }
}
