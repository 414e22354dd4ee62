/*
 * Defines how the Current state reacts to events by registering one handler per event class on the
 * state builder that GraphSetup passes in. Each handler is built around that same builder, so its
 * transitionTo or dontTransition calls resolve against the Current definition. Matching is by
 * class, so any instance of IdleState, Measurement, Closed, ActiveEvent, ErrorOccurred or Failure
 * reaches its handler, and other event types get no handler here.
 */
package app.state

import com.tinder.StateMachine

object EventHandlerSetup : Function1<StateMachine.GraphBuilder<
    PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents
>.StateDefinitionBuilder<PageStore.TransitionEvents.Current>, Unit> {
    override fun invoke(builder: StateMachine.GraphBuilder<
        PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents
    >.StateDefinitionBuilder<PageStore.TransitionEvents.Current>) {
        configureHandlers(builder)
    }

    private fun configureHandlers(builder: StateMachine.GraphBuilder<
        PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents
    >.StateDefinitionBuilder<PageStore.TransitionEvents.Current>) {
        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.IdleState::class.java),
            CompleteTransitionLambda(builder)
        )
        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.Measurement::class.java),
            DoubleEventTransition(builder)
        )
        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.Closed::class.java),
            ErrorTransitionLambda(builder)
        )
        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.ActiveEvent::class.java),
            ResetTransitionLambda(builder)
        )
        // The cast makes the handler fit the Current-and-ErrorOccurred function type that on
        // expects; only the Function2 shape is checked at runtime, not the parameter types.
        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.ErrorOccurred::class.java),
            @Suppress("UNCHECKED_CAST")
            (CaptureErrorTransitionLambda(builder) as (PageStore.TransitionEvents.Current, PageStore.StateEvents.ErrorOccurred) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents>)
        )
        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.Failure::class.java),
            TransitionToLambda(builder)
        )
    }
}
