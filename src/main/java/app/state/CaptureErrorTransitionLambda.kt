package app.state

import app.state.PageStore.StateEvents.ErrorOccurred
import app.state.PageStore.ActionEvents.ReportCanceled
import app.state.PageStore.TransitionEvents.Current as Capturing
import app.state.PageStore.TransitionEvents.Transition
import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class CaptureErrorTransitionLambda(
    private val stateBuilder: StateMachine.GraphBuilder<
        PageStore.TransitionEvents,
        PageStore.StateEvents,
        PageStore.ActionEvents,
        >.StateDefinitionBuilder<Capturing>,
) : Lambda<Any>(2),
    Function2<Any, Any, Any> {
    /**
     * p1 is the current Capturing state and p2 the triggering ErrorOccurred event; the result ends the
     * session (Transition), reporting the payload as canceled.
     */
    override operator fun invoke(p1: Any, p2: Any): Any {
        val error = p2 as ErrorOccurred
        return with(this.stateBuilder) {
            (p1 as Capturing).transitionTo(Transition, ReportCanceled(error.exception))
        }
    }
}
