/*
 * Handles Measurement events in Current: the machine stays in Current and emits a Progress side
 * effect holding the event's value. EventHandlerSetup registers it with the Current-state builder.
 */
package app.state

import com.tinder.StateMachine

class DoubleEventTransition(
    val builder: StateMachine.GraphBuilder<
        PageStore.TransitionEvents, PageStore.StateEvents,
        PageStore.ActionEvents
    >.StateDefinitionBuilder<PageStore.TransitionEvents.Current>
) : Function2<
    PageStore.TransitionEvents.Current, PageStore.StateEvents.Measurement,
    StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents>
> {
    override fun invoke(
        current: PageStore.TransitionEvents.Current,
        event: PageStore.StateEvents.Measurement
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        return createTransition(current, event)
    }

    fun createTransition(current: PageStore.TransitionEvents.Current, event: PageStore.StateEvents.Measurement) =
        with(builder) { current.dontTransition(PageStore.ActionEvents.Progress(event.value)) }
}
