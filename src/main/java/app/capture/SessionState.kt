/*
 * Bundles a JalleLor session with its state value; data-class equality and copy cover only these
 * two, not the companion counters.
 */
package app.capture

import com.jallelor.sdk.api.JalleLor

data class SessionState(
    val session: JalleLor.Session,
    val state: JalleLor.i_2
) {
    companion object {
        var toggle = 1
        var cursor = 0
    }
}
