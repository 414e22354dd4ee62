package vn.renrirex.ekyc.models

import com.google.gson.Gson

/** The current version of a language's pack, as the server answers it. */
data class RenrirexLanguageVersion(
    val data: Data? = null,
) {
    data class Data(
        val version_id: String? = null,
        val language: String? = null,
    )

    companion object {
        fun fromJson(json: String): RenrirexLanguageVersion = Gson().fromJson(json, RenrirexLanguageVersion::class.java)
    }
}
