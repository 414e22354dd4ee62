package app.state

import app.state.VerificationSession.Outcome.Pending
import app.state.VerificationSession.SideEffect.ReportCanceled
import app.state.VerificationSession.State.Capturing
import app.state.VerificationSession.State.Verifying
import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class TransitionLambda2(
    private val stateBuilder: StateMachine.GraphBuilder<
        VerificationSession.State,
        VerificationSession.Outcome,
        VerificationSession.SideEffect,
        >.StateDefinitionBuilder<Capturing>,
) : Lambda<Any>(2),
    Function2<Any, Any, Any> {
    /**
     * p1 is the current Capturing state and p2 the triggering Pending event; the result moves to
     * Verifying, reporting the payload as canceled.
     */
    override operator fun invoke(p1: Any, p2: Any): Any {
        val pending = p2 as Pending
        return with(this.stateBuilder) {
            (p1 as Capturing).transitionTo(Verifying, ReportCanceled(pending.payload))
        }
    }
}
