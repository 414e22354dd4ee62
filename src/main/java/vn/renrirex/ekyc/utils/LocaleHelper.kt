/*
 * Keeps a chosen language code in the default shared preferences and applies it to a context's
 * resources and to the process-wide default locale. The onAttach variants read the stored code,
 * falling back to a given or current default, and pass it to setLocale, which stores it again
 * before rewriting the configuration in place.
 */
package vn.renrirex.ekyc.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.preference.PreferenceManager
import java.util.Locale

object LocaleHelper {
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

    /**
     * Returns defaultLanguage only when nothing is stored under the key.
     */
    private fun getPersistedData(context: Context, defaultLanguage: String): String? {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage)
    }

    private fun persist(context: Context, language: String?) {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(SELECTED_LANGUAGE, language)
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // following read sees the new code.
        editor.apply()
    }

    private fun updateResources(context: Context, language: String?): Context? {
        try {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            context.createConfigurationContext(configuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return context
    }

    private fun updateResourcesLegacy(context: Context, language: String?): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        // Mutates the configuration the resources already hold, then pushes it back with
        // updateConfiguration; the same context is returned, not a new one.
        configuration.locale = locale
        // setLayoutDirection and setLocale exist only from API 17, so older devices get just the
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale)
            configuration.setLocale(locale)
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    fun onAttach(context: Context): Context {
        // Because setLocale also changes Locale.getDefault, this fallback reflects the last
        // applied language rather than necessarily the device one.
        val defaultLanguage = Locale.getDefault().language
        val lang = getPersistedData(context, defaultLanguage)
        return setLocale(context, lang)
    }

    fun onAttach(context: Context, defaultLanguage: String): Context {
        val lang: String? = getPersistedData(context, defaultLanguage)
        return setLocale(context, lang)
    }

    fun getLanguage(context: Context): String? {
        val defaultLanguage = Locale.getDefault().language
        return getPersistedData(context, defaultLanguage)
    }

    /**
     * language must be non-null, since Locale(null) throws NullPointerException after the value
     * has already been persisted.
     */
    fun setLocale(context: Context, language: String?): Context {
        persist(context, language)
        return updateResourcesLegacy(context, language)
    }

    const val ENGLISH = "en"
    const val VIETNAMESE = "vi"
    const val KOREAN = "ko"

    fun saveLanguage(context: Context, language: String) {
        persist(context, language)
    }
}
