package app.frame

import android.graphics.Bitmap

// What the genuine-presence sequence is told: start, countdown over, a frame, a command.
sealed class EventAction {
    object StartCapture : EventAction()

    object COUNTDOWN_COMPLETE : EventAction()

    data class Frame(val bitmap: Bitmap) : EventAction()

    data class Received(val command: Command) : EventAction()
}
