package vn.renrirex.ekyc.models

import com.google.gson.Gson

/** A language pack: its version and the texts by key. */
data class RenrirexLanguageModel(
    val data: Data? = null,
) {
    data class Data(
        val version_id: String? = null,
        val language: String? = null,
        val content: Map<String, String>? = null,
    )

    companion object {
        fun fromJson(json: String): RenrirexLanguageModel = Gson().fromJson(json, RenrirexLanguageModel::class.java)
    }
}
