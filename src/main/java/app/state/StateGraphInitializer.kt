/*
 * Sets up one state of PageStore's graph by registering three StateEvents handlers: StateEntered
 * goes to StateEnteredHandler, ActiveEvent to TransitionLambda, and ErrorOccurred to
 * TransitionFunction. Each handler receives the builder so it can call its transition helpers.
 */
package app.state

import com.tinder.StateMachine

object StateGraphInitializer : (StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.TransitionData>) -> Unit {

    override fun invoke(builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.TransitionData>) {
        // Matcher.any accepts every event of the class, whatever its field values.
        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.StateEntered::class.java),
            StateEnteredHandler(builder)
        )

        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.ActiveEvent::class.java),
            TransitionLambda(builder)
        )

        builder.on(
            StateMachine.Matcher.any(PageStore.StateEvents.ErrorOccurred::class.java),
            TransitionFunction(builder)
        )
    }
}
