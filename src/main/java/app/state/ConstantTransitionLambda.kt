/*
 * Builds the TransitionTo result for an Effect event arriving in Verifying, in a form the
 * StateMachine graph can register as that state's handler.
 */
package app.state

import com.tinder.StateMachine

/**
 * Transition lambda that stays in the current state and emits the NoOpMarker side effect.
 */
class ConstantTransitionLambda(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Verifying>
) : Function2<PageStore.TransitionEvents.Verifying, PageStore.StateEvents.Effect, StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents>> {

    /**
     * The event is ignored; dontTransition belongs to the builder, so it resolves only inside
     * with(builder), and that builder must define Verifying.
     */
    override fun invoke(
        state: PageStore.TransitionEvents.Verifying,
        event: PageStore.StateEvents.Effect
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> =
        with(builder) { state.dontTransition(PageStore.ActionEvents.NoOpMarker) }
}
