/*
 * Turns frames from the controller's history flow into state-machine frame events, gated by its
 * clock flow. observe pairs the clock's true values with each frame; each pair calls handleStart,
 * and TransitionCollector sends the frame as a FrameEvent transition. observe suspends while
 * collection runs.
 */
package app.flow2

import app.camera3.CameraFrame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class StateObserver(private val holder: GpaController) {
    suspend fun observe() {
        val clock = BooleanFlow(GpaController.getClockOf(holder))
        // combine emits nothing until the clock has passed a true value, and since false values
        // are dropped, frames keep passing after the clock turns false.
        val combined = clock.combine(GpaController.getHistoryFlow(holder)) { enabled, item ->
            StateCombiner(holder).combine(enabled, item)
        }
        combined.collect(TransitionCollector(holder))
    }

    // Passes on only the true values of the source flow.
    private class BooleanFlow(private val source: StateFlow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BooleanFilterCollector(collector))
        }

        private class BooleanFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) downstream.emit(value)
            }
        }
    }

    private class StateCombiner(private val holder: GpaController) {
        suspend fun combine(enabled: Boolean, item: CameraFrame): CameraFrame {
            // This runs for every combined pair, so handleStart repeats on each new frame or true
            // clock value.
            GpaController.handleStart(holder)
            return item
        }
    }

    private class TransitionCollector(private val holder: GpaController) : FlowCollector<CameraFrame> {
        override suspend fun emit(value: CameraFrame) {
            GpaController.getStateMachine(holder).transition(GpaController.Event.FrameEvent(value))
        }
    }
}
