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

        // The expression of one lighting term, by selector (left + right), each term under two:
        // tc 0/18, tf 10/15, tb 5/3, sd 19/4, ev 2/14, su 1/16, sl 8/6, cl 13/17. A term the
        // parameters leave out is empty.
        @JvmStatic
        fun read(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? {
            val key = when (left + right) {
                0, 18 -> "tc"
                10, 15 -> "tf"
                5, 3 -> "tb"
                19, 4 -> "sd"
                2, 14 -> "ev"
                1, 16 -> "su"
                8, 6 -> "sl"
                13, 17 -> "cl"
                else -> return null
            }
            return (args[0] as ExtraParams).parameters?.optString(key).orEmpty()
        }
    }
}
