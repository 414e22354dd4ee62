package vn.renrirex.ekyc.models

import com.google.gson.Gson

/** The server's reading of a card's front side (or a passport's page). */
data class FrontResult(
    val card_type: String? = null,
    val id: String? = null,
    val name: String? = null,
    val dob: String? = null,
) {
    companion object {
        fun fromJson(json: String): FrontResult = Gson().fromJson(json, FrontResult::class.java)
    }
}

fun FrontResult.toRenrirexResult() = RenrirexResult(card_type = card_type, id = id, name = name, dob = dob)

/** The server's reading of a card's back side. */
data class BackResult(
    val card_type: String? = null,
    val raw_mrz: String? = null,
) {
    companion object {
        fun fromJson(json: String): BackResult = Gson().fromJson(json, BackResult::class.java)
    }
}

/** The result the SDK hands to the host: the card's fields and the server's decision. */
data class RenrirexResult(
    val session: String? = null,
    val decision: String? = null,
    val decision_detail: String? = null,
    val card_type: String? = null,
    val id: String? = null,
    val name: String? = null,
    val dob: String? = null,
) {
    companion object {
        fun fromJson(json: String): RenrirexResult = Gson().fromJson(json, RenrirexResult::class.java)
    }
}

data class RenrirexError(val code: Int, val messageError: String)

/** The MRZ that a leftover session holds. */
data class MRZData(val raw_mrz: String? = null) {
    companion object {
        fun fromJson(json: String): MRZData = Gson().fromJson(json, MRZData::class.java)
    }
}

/** The strict liveness access token answer: `{"data": {"access_token": "..."}}`. */
data class IPRAccessToken(val data: Data? = null) {
    data class Data(val access_token: String? = null)

    companion object {
        fun fromJson(json: String): IPRAccessToken = Gson().fromJson(json, IPRAccessToken::class.java)
    }
}
