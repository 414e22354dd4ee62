package app.flow

import androidx.activity.OnBackPressedCallback
import app.frame.CaptureEvent
import app.geometry.ClassNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackPressCallback(
    private val activity: CaptureActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        ClassNames.simpleNameOf(arrayOf<Any>(this))

        // Launched without waiting, so the user's cancel may be emitted after the back press is
        // handled. The session takes Empty as the user's cancel (ActiveEvent(USER)).
        activity.launch(Dispatchers.Default) {
            CaptureActivity.captureSessionOf(activity).captureEvents.emit(CaptureEvent.Empty)
        }

        // Disabling first lets the repeated back press skip this callback instead of re-entering
        // it.
        if (isEnabled) {
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
