/*
 * Drives a CaptureScreenModel through its guidance state flow and reads back the UI commands it
 * posts to the screen flow. The model runs on Dispatchers.Main, the main looper, which the tests
 * advance with idle, so nothing happens until they do; this is also how time passes for the
 * countdown. The screen flow replays up to 1000 states, and show clears that cache before each
 * change so only the commands caused by that change are read. The events flow replays up to 100
 * actions for checks after the fact.
 */
package app.flow2

import android.graphics.Bitmap
import android.os.Looper
import android.util.Size
import app.camera3.CameraInfoProvider
import app.camera3.Orientation
import app.frame.ActionState
import app.frame.UiCommand
import app.frame.EventAction
import app.frame.FlagSet
import app.frame.UiState
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The capture's guidance states through CaptureScreenModel to the prompts and commands the screen applies. */
@RunWith(RobolectricTestRunner::class)
class GuidancePromptTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Starts at NO_TARGET; a StateFlow ignores a value equal to the current one, so show produces
     * output only when the guidance changes.
     */
    private val state = MutableStateFlow(ActionState.NO_TARGET)
    private val screen = MutableSharedFlow<UiState>(replay = 1000)
    private val events = MutableSharedFlow<EventAction>(replay = 100)

    /**
     * An instance of the interface whose every method returns null.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun start() {
        CaptureScreenModel(
            context, events, MutableSharedFlow(), MutableSharedFlow(), state,
            MutableStateFlow(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), none(),
            CaptureConfig.FaceEngine(CaptureConfig.FaceEngine.Colors(1, 2)), MutableSharedFlow(), MutableSharedFlow(),
            none(), MutableStateFlow(Size(1, 1)), MutableStateFlow<Int?>(null), MutableStateFlow<Orientation?>(null),
            MutableStateFlow<Orientation?>(null), MutableStateFlow<Size?>(null), MutableStateFlow<CameraInfoProvider?>(null),
            screen, MutableSharedFlow(), MutableStateFlow<String?>(null), none(), FlagSet(false, true, false), Job(),
            Dispatchers.Main,
        ).start()
        // Runs the tasks queued by start, so the model is collecting before any test changes the
        // state.
        idle(Duration.ZERO)
    }

    /**
     * idleFor runs queued tasks and moves the looper clock forward by the given time, which is
     * what lets delayed work such as the countdown fire.
     */
    private fun idle(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    private fun show(guidance: ActionState, time: Duration = Duration.ZERO): List<UiCommand> {
        screen.resetReplayCache()
        state.value = guidance
        idle(time)
        // Every replayed state is expected to be UpdateUi; any other kind makes the cast throw.
        return screen.replayCache.flatMap { (it as UiState.UpdateUi).updates }
    }

    /**
     * Keeps the prompts of view config commands and resolves their string resources, so the checks
     * compare the text shown.
     */
    private fun List<UiCommand>.prompts() = filterIsInstance<UiCommand.ViewCommand.ViewConfigCommand>()
        .mapNotNull { it.prompt }.map { context.getString(it.text) }

    /** Each guidance shows its prompt, and the screen learns that the face is not ready. */
    @Test
    fun eachGuidanceShowsItsPrompt() {
        val expected = mapOf(
            ActionState.TOO_FAR to "Move closer",
            ActionState.TOO_CLOSE to "Move further away",
            ActionState.TOO_BRIGHT to "Too bright, move somewhere darker",
            ActionState.MOVE_UP to "Move up",
            ActionState.MOVE_DOWN to "Move down",
            ActionState.NO_TARGET to "Put your face in the oval",
        )
        // mapOf keeps insertion order and starts at TOO_FAR, so each step differs from the value
        // before it and always emits.
        for ((guidance, prompt) in expected) {
            val shown = show(guidance)
            assertEquals(listOf(prompt), shown.prompts())
            assertTrue(UiCommand.GpaCommand.GpaStateReady(false) in shown)
        }
    }

    /** A ready face gets a two-second countdown, then the flashing starts with the hold-still prompt. */
    @Test
    fun aReadyFaceLetsTheCaptureGoOn() {
        val ready = show(ActionState.READY)
        assertEquals(listOf("Get ready"), ready.prompts())
        assertTrue(UiCommand.GpaCommand.GpaStateReady(true) in ready)
        screen.resetReplayCache()
        // Three seconds covers the two-second countdown; its commands collect in the freshly
        // cleared replay cache.
        idle(Duration.ofSeconds(3))
        val flashing = screen.replayCache.flatMap { (it as UiState.UpdateUi).updates }
        assertEquals(listOf("Hold still"), flashing.prompts())
        assertTrue(UiCommand.GpaCommand.GpaStartCommand in flashing)
        // The completed countdown is also announced as an event, read from the events replay
        // cache.
        assertTrue(EventAction.COUNTDOWN_COMPLETE in events.replayCache)
    }

    /** A face lost or misplaced during the countdown stops it; one asked to move up only changes the prompt. */
    @Test
    fun theCountdownStopsOnlyWhenTheFaceIsLost() {
        // Half a second into the countdown a too-close face stops it: three more seconds bring
        // neither a start command nor a completed countdown.
        show(ActionState.READY, Duration.ofMillis(500))
        val tooClose = show(ActionState.TOO_CLOSE, Duration.ofSeconds(3))
        assertFalse(UiCommand.GpaCommand.GpaStartCommand in tooClose)
        assertFalse(EventAction.COUNTDOWN_COMPLETE in events.replayCache)
        // A fresh READY restarts the countdown, and MOVE_UP during it only swaps the prompt: three
        // seconds later it still completes and Hold still follows.
        show(ActionState.READY, Duration.ofMillis(500))
        assertEquals(listOf("Move up", "Hold still"), show(ActionState.MOVE_UP, Duration.ofSeconds(3)).prompts())
        assertTrue(EventAction.COUNTDOWN_COMPLETE in events.replayCache)
    }
}
