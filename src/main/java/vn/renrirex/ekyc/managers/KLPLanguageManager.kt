package vn.renrirex.ekyc.managers

/**
 * The texts of the loaded language pack by key; a key with no text gives the key itself.
 */
object KLPLanguageManager {
    private val texts = mutableMapOf<String, String>()

    fun get(key: String): String = texts[key] ?: key
}
