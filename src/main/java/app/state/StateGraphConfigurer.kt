package app.state

import com.tinder.StateMachine

/**
 * Handlers for the Verifying state: the server's progress is passed on, effects change nothing.
 */
object StateGraphConfigurer : (StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Verifying>) -> Unit {
    override fun invoke(builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Verifying>) {
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.Effect::class.java), ConstantTransitionLambda(builder))
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.Measurement::class.java), DontTransitionLambda(builder))
    }
}
