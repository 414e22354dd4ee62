/*
 * Registers the handlers for the Finished state of the page store's state machine graph. Start,
 * active and error events each go to their own transition object, and all three objects are built
 * around the same builder.
 */
package app.state

import com.tinder.StateMachine

object GraphConfigurer :
    (StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Finished>) -> Unit {

    override fun invoke(builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Finished>) {

        val startTransition = TransitionFactory(builder)

        // Matcher.any matches by class, so every StartEvent instance takes this handler whatever
        // its fields.
        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.StartEvent::class.java), startTransition::invoke)

        val primaryTransition = StateTransitionLambda(builder)

        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.ActiveEvent::class.java), primaryTransition::invoke)

        val secondaryTransition = IdleStateTransitionLambda(builder)

        builder.on(StateMachine.Matcher.any(PageStore.StateEvents.ErrorOccurred::class.java), secondaryTransition::invoke)
    }
}
