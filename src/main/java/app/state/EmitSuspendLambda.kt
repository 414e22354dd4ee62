/*
 * Publishes UiState.Idle on the owning PageStore's event bus, suspending while emit runs.
 */
package app.state

import app.frame.UiState

class EmitSuspendLambda(
    private val owner: PageStore
) {
    suspend fun invokeSuspend() {
        owner.eventBus.events().emit(UiState.Idle)
    }
}
