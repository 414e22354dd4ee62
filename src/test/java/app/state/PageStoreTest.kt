/*
 * Drives PageStore's state machine directly, with a timer that does nothing and the AVC codec, and
 * records every state it reports through its callback. One test cancels after each prefix of the
 * five-event path and checks that every prefix reaches a distinct state ending at Verifying; the
 * other feeds a failure after the full path and checks that the same exception object is reported.
 */
package app.state

import app.codec.VideoCodec
import app.core.NetworkException
import com.jallelor.sdk.api.JalleLor
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PageStoreTest {
    /**
     * The timer methods are empty, so only the events the test feeds move the machine.
     */
    private fun store(states: MutableList<JalleLor.i_2>) = PageStore(RuntimeEnvironment.getApplication(), { states.add(it) }, object : PageStore.Timer {
        override fun initialize() {}
        override fun start() {}
    }, VideoCodec.AVC)

    // The session's way to verifying: claimed, started, streaming, capturing (the camera's size), verifying (the capture's end).
    private val path = listOf(
        PageStore.StateEvents.StateSnapshot, PageStore.StateEvents.StartEvent, PageStore.StateEvents.StateEntered,
        PageStore.StateEvents.ReadyState, PageStore.StateEvents.IdleState,
    )

    private fun await(states: List<JalleLor.i_2>, done: (JalleLor.i_2?) -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s without asserting; the caller's assertEquals reports a
        // timeout.
        while (!done(states.lastOrNull()) && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun theSessionMovesToVerifyingAndACancelInAnyStateEndsInCancelled() {
        // Takes steps 0 to 5, so six runs, each on a fresh store: 0 cancels in the initial state,
        // and 5 cancels in Verifying.
        val reached = (0..path.size).map { steps ->
            val states = CopyOnWriteArrayList<JalleLor.i_2>()
            val store = store(states)
            path.take(steps).forEach { store.stateMachine.transition(it) }
            val state = store.stateMachine.state
            store.stateMachine.transition(PageStore.StateEvents.ActiveEvent(Canceler.USER))
            assertEquals(PageStore.TransitionEvents.Transition, store.stateMachine.state)
            await(states) { it == JalleLor.i_2.a_2 }
            assertEquals("cancel in $state", JalleLor.i_2.a_2, states.last())
            state
        }
        assertEquals(PageStore.TransitionEvents.Verifying, reached.last())
        // Six distinct states show that each of the five events moves the machine to a new state.
        assertEquals(path.size + 1, reached.distinct().size)
    }

    @Test
    fun anErrorWhileVerifyingEndsTheSessionWithIt() {
        val states = CopyOnWriteArrayList<JalleLor.i_2>()
        val store = store(states)
        path.forEach { store.stateMachine.transition(it) }
        val error = NetworkException(RuntimeEnvironment.getApplication(), "lost")
        store.stateMachine.transition(PageStore.StateEvents.Failure(error))
        assertEquals(PageStore.TransitionEvents.Transition, store.stateMachine.state)
        await(states) { it is JalleLor.i_2.d_2 }
        // An identity check: the reported error must be the exact exception passed in.
        assertTrue((states.last() as JalleLor.i_2.d_2).b() === error)
    }
}
