/*
 * Builds a "Reason="-prefixed string from the given result's a() value.
 */
package app.reason

import com.jallelor.sdk.api.JalleLor

object ErrorReasons {

    @JvmStatic
    fun describeReason(result: JalleLor.d_2):String
    {
        return "Reason=${result.a()}";
    }
}
