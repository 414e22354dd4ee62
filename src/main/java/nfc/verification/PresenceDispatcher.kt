package nfc.verification

import app.model.AssuranceType

/**
 * Converts between [AssuranceType] and its string key.
 *
 * When `left + right != 1`, `args[0]` is an [AssuranceType] and its key is returned;
 * otherwise `args[0]` is a key (or null) and the matching [AssuranceType],
 * or null for an unknown key, is returned.
 */
object PresenceDispatcher {
    @JvmStatic
    fun resolvePresence(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? {
        val assurance = args[0]
        // Only left + right decides direction; (0,1) and (1,0) both parse.
        return if (left + right != 1) {
            // Throws on null or non-AssuranceType; exhaustive, so new constants must be mapped.
            when (assurance as AssuranceType) {
                AssuranceType.GENUINE_PRESENCE -> "genuine_presence"
                AssuranceType.LIVENESS -> "liveness"
            }
        } else {
            // Non-String input throws.
            when (assurance as String?) {
                "genuine_presence" -> AssuranceType.GENUINE_PRESENCE
                "liveness" -> AssuranceType.LIVENESS
                else -> null
            }
        }
    }
}
