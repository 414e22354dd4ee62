package app.capture

import com.jallelor.sdk.api.JalleLor

data class SessionUIState(
    val session: JalleLor.Session,
    val uiState: JalleLor.UIState
) {
    /**
     * Replaces the generated toString; the UI state is labelled state, not uiState.
     */
    override fun toString(): String {
        return "SessionUIState(session=$session, state=$uiState)"
    }

    companion object {
        var toggle = 1
        var cursor = 0
    }
}
