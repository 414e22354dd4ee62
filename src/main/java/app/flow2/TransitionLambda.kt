package app.flow2

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo
import kotlin.jvm.internal.Lambda

/**
 * The 2 given to Lambda is the arity, matching the two invoke parameters.
 */
class TransitionLambda(
    private val builder: StateMachine.GraphBuilder<ErrorBus.TransitionGraph, ErrorBus.StateGraph, ErrorBus.FrameEvents>.StateDefinitionBuilder<ErrorBus.TransitionGraph.TransitionTarget>
) :
    Lambda<TransitionTo<ErrorBus.TransitionGraph, ErrorBus.FrameEvents>>(
        2
    ),
    (ErrorBus.TransitionGraph.TransitionTarget, ErrorBus.StateGraph.StateSnapshot) -> TransitionTo<ErrorBus.TransitionGraph, ErrorBus.FrameEvents> {
    override fun invoke(
        target: ErrorBus.TransitionGraph.TransitionTarget,
        snapshot: ErrorBus.StateGraph.StateSnapshot
    ): TransitionTo<ErrorBus.TransitionGraph, ErrorBus.FrameEvents> =
        with(builder) { target.dontTransition(ErrorBus.FrameEvents.FrameState(snapshot.frame)) }
}
