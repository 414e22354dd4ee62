/*
 * Builds a "Reason=" label from the event's a() result.
 */
package app.state

import com.jallelor.sdk.api.JalleLor

object ReasonFormatter {
    fun formatReason(event: JalleLor.d_2): String {
        return "Reason=${event.a()}"
    }
}
