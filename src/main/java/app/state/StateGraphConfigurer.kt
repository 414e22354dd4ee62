package app.state

import com.tinder.StateMachine

/**
 * Handlers for the Verifying state: the server's progress is passed on and effects change nothing;
 * a cancel ends the session, and so do an error and the server's verdict, which are reported.
 */
object StateGraphConfigurer : (StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Verifying>) -> Unit {
    override fun invoke(builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Verifying>) {
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.Effect::class.java), ConstantTransitionLambda(builder))
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.Measurement::class.java), DontTransitionLambda(builder))
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.ActiveEvent::class.java), TransitionBuilder(builder))
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.ErrorOccurred::class.java)) { event ->
            with(builder) { transitionTo(PageStore.TransitionEvents.Transition, PageStore.ActionEvents.Failed(event.exception)) }
        }
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.Failure::class.java)) { event ->
            with(builder) { transitionTo(PageStore.TransitionEvents.Transition, PageStore.ActionEvents.Resolve(event.resolve)) }
        }
    }
}
