/*
 * Registers the three events the Cancelled state reacts to, each matched by its class through
 * Matcher.any and paired with a handler. ReadyState leads to Current, while ActiveEvent and
 * ErrorOccurred both lead to Transition.
 */
package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Matcher

internal object GraphDefinition :
    (StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Cancelled>) -> Unit {
    override fun invoke(
        builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Cancelled>
    ) {
        // Every handler receives this same builder, because it calls transitionTo inside that
        // builder's scope.
        builder.on(
            Matcher.any(PageStore.StateEvents.ReadyState::class.java),
            ReadyStateHandler(builder)
        )
        builder.on(
            Matcher.any(PageStore.StateEvents.ActiveEvent::class.java),
            ActiveEventHandler(builder)
        )
        builder.on(
            Matcher.any(PageStore.StateEvents.ErrorOccurred::class.java),
            ErrorOccurredHandler(builder)
        )
    }
}
