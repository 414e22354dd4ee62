package vn.renrirex.ekyc.managers

import vn.renrirex.ekyc.models.RenrirexLanguageModel

/**
 * The texts of the loaded language pack by key; a key with no text gives the key itself.
 */
object KLPLanguageManager {
    private val texts = mutableMapOf<String, String>()

    fun get(key: String): String = texts[key] ?: key

    /** Puts [model]'s texts in place of the loaded ones. */
    fun load(model: RenrirexLanguageModel) {
        texts.clear()
        model.data?.content?.let { texts.putAll(it) }
    }
}
