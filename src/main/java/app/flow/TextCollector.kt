package app.flow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

// Collects the status messages but only renders them in debug builds.
class TextCollector(private val activity: CaptureActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Missing settings throw here, which ends the collection.
        if (activity.captureSession.settingsStore.isDebug) {
            // Views may only be updated on the main thread, whatever dispatcher runs the
            // collection.
            withContext(Dispatchers.Main) { activity.binding.debugText.text = value }
        }
    }
}
