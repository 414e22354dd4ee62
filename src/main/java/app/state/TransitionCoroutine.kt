/*
 * Runs the side effect attached to a state-machine transition against the PageStore that owns it.
 * The action in currentState picks one branch of a when. Each branch makes one to three calls on
 * the machine, in a fixed order, and passes on the payload carried by that action subtype. The
 * transition's event is read only in the Idle branch. Subtypes without a branch, and a null
 * currentState, fall through to else, so nothing happens.
 */
package app.state

import com.tinder.StateMachine
import connection.ConnectionState
import events.SessionEvent
import kotlinx.coroutines.CoroutineScope
import mapping.StateMapper

/** Carries out the side effect of a state machine transition on the session. */
internal class TransitionCoroutine(val currentState: PageStore.ActionEvents?, val machine: PageStore, val transition: StateMachine.Transition<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>) {
        suspend fun invoke(scope: CoroutineScope) {
            // Binding the value to state lets each branch read its own subtype's fields, such as
            // result, capture or payload, through a smart cast.
            when (val state = currentState) {
                is PageStore.ActionEvents.Cancel -> {
                    // The state is set to Streaming before beginStreaming is called.
                    machine.advanceState(ConnectionState.Streaming)
                    machine.beginStreaming()
                }
                is PageStore.ActionEvents.Idle -> machine.applySideEffect(transition.event)
                is PageStore.ActionEvents.Loading -> {
                    // Loading and Pending both call emitResult first and only then hand their
                    // payload on.
                    machine.emitResult()
                    // handleResult and processResult get the same result object, in this order.
                    machine.handleResult(state.result)
                    machine.processResult(state.result)
                }
                is PageStore.ActionEvents.AbortClaim -> machine.processCapture(state.capture)
                is PageStore.ActionEvents.ActionData -> machine.processCapture(state.payload)
                is PageStore.ActionEvents.ObjectValue -> {
                    // ObjectValue follows the same handleTransition-then-processCapture order as
                    // Pending.
                    machine.handleTransition(state.value)
                    machine.processCapture(state.value)
                }
                is PageStore.ActionEvents.NumberValue -> {
                    machine.handleResult(state.number)
                    machine.processResult(state.number)
                }
                is PageStore.ActionEvents.Progress -> machine.applyProgress(state.value)
                is PageStore.ActionEvents.Dismiss -> machine.advanceState(ConnectionState.Streamed)
                is PageStore.ActionEvents.Claim -> {
                    // The listener gets the mapped Claimed status before the Claim event is
                    // emitted on the bus.
                    machine.listener.onStateChanged(StateMapper.toJalleLorState(SessionStatus.Claimed))
                    machine.eventBus.stream().emit(SessionEvent.Claim)
                }
                is PageStore.ActionEvents.Report -> machine.timer.start()
                is PageStore.ActionEvents.ReportCanceled -> machine.submitPayload(state)
                is PageStore.ActionEvents.Pending -> {
                    machine.emitResult()
                    machine.handleTransition(state.request)
                    machine.processCapture(state.request)
                }
                is PageStore.ActionEvents.Canceled -> machine.uploadPayload(state)
                is PageStore.ActionEvents.Connect -> {
                    // Connect sets the state first, then notifies the listener, then emits on the
                    // bus.
                    machine.advanceState(ConnectionState.Connected)
                    machine.listener.onStateChanged(StateMapper.toJalleLorState(SessionStatus.Connected))
                    // connectionDetails is read from the machine when the event is built here.
                    machine.eventBus.stream().emit(SessionEvent.Connected(machine.connectionDetails))
                }
                is PageStore.ActionEvents.Deliver -> machine.handleResult(state.data)
                is PageStore.ActionEvents.Failed -> machine.processResult(state.payload)
                is PageStore.ActionEvents.ArrayValue -> machine.processResult(state.payload)
                is PageStore.ActionEvents.Resolve -> machine.processResult(state.payload)
                else -> Unit
            }
        }
    }
