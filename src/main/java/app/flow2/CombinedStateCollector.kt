package app.flow2

import app.camera3.CameraInfoProvider
import app.model.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class CombinedStateCollector(private val owner: CaptureReadiness) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // Waits until both a profile and camera info are available, then pairs them up.
        CaptureReadiness.profileFlow(owner).filterNotNull().combine(
            CaptureReadiness.infoFlow(owner).filterNotNull(),
        ) { profile: Profile, info: CameraInfoProvider ->
            Pair(profile, info)
        }.collect(StatePairEmitter(owner, scope))
    }

    private class StatePairEmitter(
        private val owner: CaptureReadiness,
        private val scope: CoroutineScope,
    ) : FlowCollector<Pair<Profile, CameraInfoProvider>> {
        private var readyJob: Job? = null

        override suspend fun emit(value: Pair<Profile, CameraInfoProvider>) {
            // Runs before the pending-action check, so the state holds the new pair before any
            // observer starts.
            CaptureReadiness.update(owner, value.first, value.second)

            if (CaptureReadiness.pendingAction(owner) != null && readyJob?.isActive != true) {
                // StateFlow never completes, so the launch keeps a collector running until the
                // scope is cancelled. An emission with a pending action starts one only if none runs.
                readyJob = scope.launch {
                    BooleanStateFlow(CaptureReadiness.readyFlow(owner))
                        .collect(BooleanStateObserver(owner))
                }
            }
        }
    }

    private class BooleanStateObserver(
        private val owner: CaptureReadiness,
    ) : FlowCollector<Boolean> {

        /**
         * Only true values reach here. A null handler throws, failing the launched coroutine.
         */
        override suspend fun emit(value: Boolean) {
            (CaptureReadiness.handler(owner) ?: throw UninitializedPropertyAccessException("")).perform()
        }
    }

    // Passes on only the true values of the source flow.
    private class BooleanStateFlow(
        private val source: StateFlow<Boolean>,
    ) : Flow<Boolean> {

        /**
         * A StateFlow delivers its current value first, so an already-true ready state triggers at
         * once. Equal consecutive values are not re-delivered.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BooleanFilterCollector(collector))
        }

        private class BooleanFilterCollector(
            private val downstream: FlowCollector<Boolean>,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                if (value) downstream.emit(value)
            }
        }
    }
}
