package nfc.verification

import app.model.AssuranceType

/**
 * Converts between [AssuranceType] and its string key.
 *
 * When `i + i1 != 1`, `os[0]` is an [AssuranceType] and its key is returned;
 * otherwise `os[0]` is a key (or null) and the matching [AssuranceType],
 * or null for an unknown key, is returned.
 */
object PresenceDispatcher {
    @JvmStatic
    fun resolvePresence(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
        val pref = os[0]
        // Only i + i1 decides direction; (0,1) and (1,0) both parse.
        return if (i + i1 != 1) {
            // Throws on null or non-AssuranceType; exhaustive, so new constants must be mapped.
            when (pref as AssuranceType) {
                AssuranceType.GENUINE_PRESENCE -> "genuine_presence"
                AssuranceType.LIVENESS -> "liveness"
            }
        } else {
            // Non-String input throws.
            when (pref as String?) {
                "genuine_presence" -> AssuranceType.GENUINE_PRESENCE
                "liveness" -> AssuranceType.LIVENESS
                else -> null
            }
        }
    }
}
