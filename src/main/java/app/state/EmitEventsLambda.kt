/*
 * Emits UiState.Done into the scanner bus's UI-state stream, suspending until emit returns.
 */
package app.state

import app.frame.UiState

private suspend fun PageStore.emitEvents() {
    scannerBus.uiStates()
        .emit(UiState.Done)
}
