package app.state

import com.tinder.StateMachine
import connection.ConnectionState
import events.SessionEvent
import kotlinx.coroutines.CoroutineScope
import mapping.StateMapper

/** Carries out the side effect of a state machine transition on the session. */
internal class TransitionCoroutine(val currentState: VerificationSession.Action?, val machine: VerificationSession, val transition: StateMachine.Transition<VerificationSession.SessionState, VerificationSession.Outcome, VerificationSession.Action>) {
        suspend fun invoke(scope: CoroutineScope) {
            // Binding the subject to state lets each branch read its own fields, such as result or
            // capture. A null action matches no branch, so nothing runs.
            when (val state = currentState) {
                is VerificationSession.Action.Cancel -> {
                    // The state is set to Streaming before beginStreaming is called, so that call
                    // already runs under the new state.
                    machine.advanceState(ConnectionState.Streaming)
                    machine.beginStreaming()
                }
                is VerificationSession.Action.Idle -> machine.applySideEffect(transition.event)
                is VerificationSession.Action.Loading -> {
                    // emitResult runs before the result is handled or processed, in this branch
                    // and in Pending.
                    machine.emitResult()
                    machine.handleResult(state.result)
                    machine.processResult(state.result)
                }
                is VerificationSession.Action.AbortClaim -> machine.processCapture(state.capture)
                is VerificationSession.Action.ObjectValue -> {
                    machine.handleTransition(state.value)
                    machine.processCapture(state.value)
                }
                is VerificationSession.Action.NumberValue -> {
                    machine.handleResult(state.number)
                    machine.processResult(state.number)
                }
                is VerificationSession.Action.Progress -> machine.applyProgress(state.value)
                is VerificationSession.Action.Dismiss -> machine.advanceState(ConnectionState.Streamed)
                is VerificationSession.Action.Claim -> {
                    // The listener is notified before the Claim event goes out on the event bus.
                    machine.listener.onStateChanged(StateMapper.toJalleLorState(SessionStatus.Claimed))
                    machine.eventBus.stream().emit(SessionEvent.Claim)
                }
                is VerificationSession.Action.Report -> machine.timer.start()
                is VerificationSession.Action.ReportCanceled -> machine.submitPayload(state)
                is VerificationSession.Action.Pending -> {
                    machine.emitResult()
                    machine.handleTransition(state.request)
                    machine.processCapture(state.request)
                }
                is VerificationSession.Action.Canceled -> machine.uploadPayload(state)
                is VerificationSession.Action.Connect -> {
                    // The state becomes Connected before the listener and event bus are told, so
                    // anything they trigger sees the new state.
                    machine.advanceState(ConnectionState.Connected)
                    machine.listener.onStateChanged(StateMapper.toJalleLorState(SessionStatus.Connected))
                    machine.eventBus.stream().emit(SessionEvent.Connected(machine.connectionDetails))
                }
                is VerificationSession.Action.Deliver -> machine.handleResult(state.data)
            }
        }
    }
