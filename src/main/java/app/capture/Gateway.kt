package app.capture

import com.jallelor.sdk.api.JalleLor

data class Gateway(
    val session: JalleLor.Session,
    val uiState: JalleLor.UIState
) {
    /**
     * Replaces the generated toString; output is labelled SessionUIState, not Gateway.
     */
    override fun toString(): String {
        return "SessionUIState(session=$session, state=$uiState)"
    }

    companion object {
        var toggle = 1
        var cursor = 0
    }
}
