/*
 * Wraps a StateMachine state-definition builder as a function that takes a StateEvent and a
 * StateSnapshot and returns a TransitionTo. invoke only forwards to buildTransition, which runs
 * inside the builder's scope so that the transitionTo extension resolves.
 */
package app.state

import com.tinder.StateMachine

class TransitionBuilderLambda(
  private val stateBuilder: StateMachine.GraphBuilder<
    PageStore.TransitionEvents,
    PageStore.StateEvents,
    PageStore.ActionEvents,
  >.StateDefinitionBuilder<PageStore.TransitionEvents.StateEvent>,
) : (
  PageStore.TransitionEvents.StateEvent,
  PageStore.StateEvents.StateSnapshot,
) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {

  override operator fun invoke(
    trigger: PageStore.TransitionEvents.StateEvent,
    state: PageStore.StateEvents.StateSnapshot,
  ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> = buildTransition(
    trigger = trigger,
    state = state,
  )

  fun buildTransition(
    trigger: PageStore.TransitionEvents.StateEvent,
    state: PageStore.StateEvents.StateSnapshot,
  ) = with(stateBuilder) {
    // transitionTo is an extension on the current state inside the builder
    trigger.transitionTo(
      state = PageStore.TransitionEvents.Finished,
      sideEffect = PageStore.ActionEvents.Claim,
    )
  }
}
