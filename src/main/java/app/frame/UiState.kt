/*
 * Models the UI as idle, a UiCommand update list, or done.
 */
package app.frame

sealed class UiState {
    object Idle : UiState()

    data class UpdateUi(
        val updates: List<UiCommand>,
    ) : UiState()

    object Done : UiState()
}
