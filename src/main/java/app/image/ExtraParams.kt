package app.image

import app.frame.SettingsStore
import org.json.JSONObject

// The lighting model's parameters ("clux_parameters" of the token), with the settings they were
// read under; null when the token carries none.
class ExtraParams(val settings: SettingsStore, val parameters: JSONObject?) {
    companion object {
        // Selector 7 (left + right): args {settings, parameters}.
        @JvmStatic
        fun create(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            7 -> ExtraParams(args[0] as SettingsStore, args[1] as JSONObject?)
            else -> null
        }
    }
}
