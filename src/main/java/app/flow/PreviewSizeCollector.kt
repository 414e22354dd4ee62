package app.flow

import android.util.Size

import app.geometry.className

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class PreviewSizeCollector(
    private val camera: CaptureActivity,
    private val scope: CoroutineScope,
) : FlowCollector<Size> {
    override suspend fun emit(value: Size) = camera.run {
        // Tag lookups of the debug log; the message itself is not written anywhere.
        scope.className
        scope.className
        // Each size is applied on the main dispatcher, whichever dispatcher the flow emits from.
        withContext(Dispatchers.Main) {
            previewTarget.setPreviewSize(value)
        }
    }
}
