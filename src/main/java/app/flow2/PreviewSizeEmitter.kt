/*
 * Publishes a preview size and then a focal-length property event, both through flows reached via
 * FlowHolder's static accessors on the host.
 */
package app.flow2

import android.util.Size
import app.camera3.CameraInfoProvider
import app.frame.CameraPropertyEvent
import app.geometry.ClassNames
import kotlinx.coroutines.CoroutineScope

class PreviewSizeEmitter(
    private val host: FlowHolder,
    private val size: Size,
    private val zoomProvider: CameraInfoProvider
) {
    suspend fun emit(scope: CoroutineScope) {
        // The results of these calls are not used.
        System.currentTimeMillis()
        ClassNames.simpleNameOf(arrayOf<Any?>(scope))
        // The size is emitted before the focal length, so suspending here delays the focal-length
        // event.
        FlowHolder.previewSizeFlow(host).emit(size)

        // The provider's focal length is converted with toFloat() before being wrapped in
        // SetFocalLength.
        FlowHolder.cameraEvent2Flow(host).emit(
            CameraPropertyEvent.SetFocalLength(
                zoomProvider.getFocalLength().toFloat()
            )
        )

        // The results of these calls are not used.
        System.currentTimeMillis()
        ClassNames.simpleNameOf(arrayOf<Any?>(scope))
        size.width
        size.height
    }
}
