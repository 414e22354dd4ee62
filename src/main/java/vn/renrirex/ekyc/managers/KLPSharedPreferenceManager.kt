/*
 * Keeps the language and card-model version strings in the app's private shared preferences; init
 * must run first, or reads return "0.0.0" and writes are dropped.
 */
package vn.renrirex.ekyc.managers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

object KLPSharedPreferenceManager {

  private const val LANGUAGE_VERSION_KEY = "klp_language_version"
  private const val CARD_MODEL_VERSION_KEY = "klp_card_model_version"

  private var prefs: SharedPreferences? = null

  /**
   * Stores any value as its toString form via apply, so the write is asynchronous; it does nothing
   * while prefs is null.
   */
  private fun savePrefs(key: String, value: Any) {
    val editor = prefs?.edit()
    editor?.putString(key, value.toString())
    editor?.apply()
  }

  fun init(activity: Activity) {
    prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
  }

  /**
   * Falls back to "0.0.0" when the key is absent or init has not run.
   */
  fun getLanguageVersion() = prefs?.getString(LANGUAGE_VERSION_KEY, "0.0.0") ?: "0.0.0"

  fun getCardModelVersion() = prefs?.getString(CARD_MODEL_VERSION_KEY, "0.0.0") ?: "0.0.0"

  fun updateLanguageVersion(version: String) {
    savePrefs(LANGUAGE_VERSION_KEY, version)
  }

  fun updateModelVersion(version: String) {
    savePrefs(CARD_MODEL_VERSION_KEY, version)
  }
}
