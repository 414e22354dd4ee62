package app.frame

import android.graphics.Rect

// What the liveness sequence tells the capture screen.
sealed class LivenessEvent {
    // A frame is asked for; the final one ends the sequence.
    data class DidRequestLivenessFrame(val isFinal: Boolean) : LivenessEvent()

    object LivenessStarted : LivenessEvent()

    data class ShowDebugOverlay(
        val faceTargetRect: Rect?,
        val faceStartRect: Rect?,
        val faceRect: Rect?,
        val screenCropRect: Rect?
    ) : LivenessEvent()
}
