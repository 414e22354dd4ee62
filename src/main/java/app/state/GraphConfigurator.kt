/*
 * Fills in one state definition of a Tinder StateMachine graph by registering handlers for
 * snapshot, active and error events, each handler built around the same definition builder.
 */
package app.state

import com.tinder.StateMachine

object GraphConfigurator : (StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.StateEvent>) -> Unit {

    override fun invoke(builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.StateEvent>) {
        // Matcher.any on a class matches every event of that type, whatever its fields hold.
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.StateSnapshot::class.java), TransitionBuilderLambda(builder))
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.ActiveEvent::class.java), TransitionBuilder(builder))
        // An error always ends the session (Transition).
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.ErrorOccurred::class.java), InitialErrorTransitionLambda(builder))
    }
}
