package vn.renrirex.ekyc.models

import com.google.gson.Gson

/** The configuration versions the server answers: the card model's version in use. */
data class RenrirexCDNObj(
    val card_model_version: String? = null,
) {
    companion object {
        fun fromJson(json: String): RenrirexCDNObj = Gson().fromJson(json, RenrirexCDNObj::class.java)
    }
}
