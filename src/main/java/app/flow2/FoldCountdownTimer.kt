/*
 * Starts a two-second countdown with one-second ticks that drives the capture screen model: a
 * start command near the halfway point, then flashing and a completion event.
 */
package app.flow2

import android.os.CountDownTimer
import app.frame.UiCommand
import app.frame.EventAction
import kotlinx.coroutines.launch

class FoldCountdownTimer(var scanScope: CaptureScreenModel):
    CountDownTimer(2000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // The first tick reports about 2000 ms, so this fires only on the later tick.
        if (millisUntilFinished <= 1000) {
            scanScope.onDetectionState(UiCommand.GpaCommand.GpaStartCommand)
        }
    }

    override fun onFinish() {
        // Cancels any running flash timer before flashing restarts.
        scanScope.flashTimer?.cancel()
        scanScope.startFlashing()
        scanScope.launch {
            scanScope.eventFlow.emit(EventAction.COUNTDOWN_COMPLETE)
        }
    }
}
