package vn.renrirex.ekyc.networks

import org.json.JSONObject
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKMediaType

/** The eKYC backend's calls; every body carries the flow's session. */
object RenrirexAPI {
    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().put("session", RenrirexSDK.session).apply { pairs.forEach { put(it.first, it.second) } }

    fun uploadCard(base64: String, mediaType: RenrirexSDKMediaType, listener: Client.RequestListener) =
        Client.post("/api/ekyc/card", body("type" to mediaType.name, "image" to base64), listener)

    fun uploadLiveness(base64: String, listener: Client.RequestListener) =
        Client.post("/api/ekyc/liveness", body("image" to base64), listener)

    fun submitQRCode(rawQRCode: String, listener: Client.RequestListener) =
        Client.post("/api/ekyc/qrcode", body("qr_code" to rawQRCode), listener)

    fun getStrictLivenessToken(type: String, listener: Client.RequestListener) =
        Client.post("/api/strict-liveness/token", body("type" to type), listener)

    fun submitStrictLivenessResult(token: String, listener: Client.RequestListener) =
        Client.post("/api/strict-liveness/result", body("token" to token), listener)

    fun getLeftoverSession(leftoverSession: String, listener: Client.RequestListener, onEnd: () -> Unit) =
        Client.post("/api/ekyc/leftover", body("leftover_session" to leftoverSession), listener, onEnd)

    fun confirm(session: String, listener: Client.RequestListener) =
        Client.post("/api/ekyc/confirm", JSONObject().put("session", session), listener)
}
