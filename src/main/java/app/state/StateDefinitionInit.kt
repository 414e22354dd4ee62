/*
 * Declares the Transition state with no event handlers, so an event arriving while the machine is
 * in Transition finds no matching handler and, under the Tinder state machine's rules, leaves the
 * state unchanged.
 */
package app.state

import com.tinder.StateMachine

object StateDefinitionInit : Function1<StateMachine.GraphBuilder<
    PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents
>.StateDefinitionBuilder<PageStore.TransitionEvents.Transition>, Unit> {
    override fun invoke(builder: StateMachine.GraphBuilder<
        PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents
    >.StateDefinitionBuilder<PageStore.TransitionEvents.Transition>) {
        configureState(builder)
    }

    private fun configureState(builder: StateMachine.GraphBuilder<
        PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents
    >.StateDefinitionBuilder<PageStore.TransitionEvents.Transition>) {
        // No events are handled in this state.
    }
}
