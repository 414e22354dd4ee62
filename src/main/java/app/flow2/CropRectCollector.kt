package app.flow2

import android.graphics.Rect
import android.util.Size
import app.camera3.Orientation
import app.frame.SpaceBounds
import kotlinx.coroutines.flow.FlowCollector

class CropRectCollector(
    private val preview: ScanSession
) : FlowCollector<Triple<Size, Orientation, Size?>> {

    override suspend fun emit(value: Triple<Size, Orientation, Size?>) {
        val (camera, orientation, viewSize) = value
        // Without a known view size, fall back to the display size
        val finalView = if (viewSize == null) {
            val dm = preview.context.resources.displayMetrics
            Size(dm.widthPixels, dm.heightPixels)
        } else {
            viewSize
        }

        // Camera width and height are swapped when not in landscape
        val canvasSize = if (orientation.isLandscape()) {
            Rect(0, 0, camera.width, camera.height)
        } else {
            // For example, a 1920x1080 camera size outside landscape gives a 1080x1920 canvas.
            Rect(0, 0, camera.height, camera.width)
        }

        val viewRect = Rect(0, 0, finalView.width, finalView.height)
        // Runs on every combined update, so any new size, orientation or view size republishes the
        // bounds.
        preview.qualityState.emit(SpaceBounds(canvasSize, viewRect))
    }
}
