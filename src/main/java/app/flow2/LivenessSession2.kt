package app.flow2

import app.frame.ActionState
import app.frame.Command2
import app.frame.GuideResolver
import app.geometry.classNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class ObserverVerdict(val scope: CoroutineScope, private val repository: LivenessSession2) {
    /**
     * Suspends as long as actionFlow keeps emitting.
     */
    suspend fun invokeSuspend() {
        // Only a new state instance passes; the same instance emitted again is skipped
        repository.actionFlow.filterNotNull().distinctUntilChanged { old, new -> old === new }
            .collect(PageFlowCollector(scope,repository))
    }
    private class PageFlowCollector(val scope: CoroutineScope, private val repository: LivenessSession2) : FlowCollector<ActionState> {
        override suspend fun emit(state: ActionState) {
            scope.classNames

            // Every state sends the pause command first, before the guide for that state is
            // resolved and shown.
            repository.emitInstructions(Command2.GpaCommand.GpaPauseCommand)
            // The guide is delivered on the main dispatcher, and emit waits for it to finish, so
            // states are handled one at a time.
            withContext(Dispatchers.Main) {
                repository.onDetectionState(GuideResolver.resolveGuide(state))
            }
        }

    }
}
