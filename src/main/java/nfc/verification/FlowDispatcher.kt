package nfc.verification

import app.model.FlowAction

/**
 * Converts between [FlowAction] and its string key.
 *
 * When `left + right != 1`, `args[0]` is a [FlowAction] and its key is returned;
 * otherwise `args[0]` is a key (or null) and the matching [FlowAction] is returned.
 */
object FlowDispatcher {
    @JvmStatic
    fun resolveResult(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? {
        val action = args[0]
        // Only the sum matters: (0,1) and (1,0) both parse a key.
        return if (left + right != 1) {
            // Throws on null or non-FlowAction; a new constant fails compilation until mapped.
            when (action as FlowAction) {
                FlowAction.ENROL    -> "enrol"
                FlowAction.VERIFY   -> "verify"
                FlowAction.ID_MATCH -> "id_match"
            }
        } else {
            // Non-String input throws.
            when (action as String?) {
                "enrol"    -> FlowAction.ENROL
                "verify"   -> FlowAction.VERIFY
                "id_match" -> FlowAction.ID_MATCH
                else       -> FlowAction.VERIFY  // unknown or null key falls back to VERIFY
            }
        }
    }
}
