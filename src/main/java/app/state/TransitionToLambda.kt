/*
 * Handles a Failure event in Current by moving the machine to the Transition state and emitting a
 * Resolve side effect. EventHandlerSetup registers it as the Failure handler, using the
 * Current-state builder.
 */
package app.state

import com.tinder.StateMachine

class TransitionToLambda(
    val builder: StateMachine.GraphBuilder<
        PageStore.TransitionEvents, PageStore.StateEvents,
        PageStore.ActionEvents
    >.StateDefinitionBuilder<PageStore.TransitionEvents.Current>
) : Function2<
    PageStore.TransitionEvents.Current, PageStore.StateEvents.Failure,
    StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents>
> {
    override fun invoke(
        current: PageStore.TransitionEvents.Current,
        event: PageStore.StateEvents.Failure
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        return createTransitionTo(current, event)
    }

    /**
     * Moves to Transition and emits Resolve built from event.resolve. That call runs once per
     * Failure, before the transition is returned.
     */
    fun createTransitionTo(current: PageStore.TransitionEvents.Current, event: PageStore.StateEvents.Failure) =
        with(builder) {
            // StateDefinitionInit gives Transition no handlers, so this moves the machine into a
            // state that reacts to no further events.
            current.transitionTo(PageStore.TransitionEvents.Transition, PageStore.ActionEvents.Resolve(event.resolve))
        }
}
