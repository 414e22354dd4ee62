/*
 * Reads an Android string resource and uses its text as the key for a language-manager lookup.
 */
package vn.renrirex.ekyc

import android.content.res.Resources
import vn.renrirex.ekyc.managers.KLPLanguageManager

object ResourceLocalizer {
    @JvmStatic
    fun getLocalizedString(resources: Resources, id:  Int, resourceName: String?, manager: KLPLanguageManager): String {
        return resources.getString(id).let { manager.get(it) }
    }
}
