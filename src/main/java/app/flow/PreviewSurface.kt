/*
 * Routes camera frames into a shared flow that other code collects. Each texture passed to
 * pushTexture is emitted as is, and null is emitted after a runOnPreview action has run. The flow
 * and the info provider are both supplied by the caller.
 */
package app.flow

import android.graphics.SurfaceTexture
import android.util.Size
import app.camera3.CameraEvents
import app.camera3.CameraInfoProvider
import app.camera3.CameraType
import app.model.QualityFrameParameters
import app.texture.TextureTracking
import kotlinx.coroutines.flow.MutableSharedFlow

class PreviewSurface(
    private val frames: MutableSharedFlow<SurfaceTexture?>,
    private val surface: CameraInfoProvider
) : CameraEvents {

    override fun setEnabled(enabled: Boolean) = TODO("Not used")

    override fun setCallback(parameters: QualityFrameParameters) = TODO("Not used")

    override fun release() = TODO("Not used")

    override fun stop() = TODO("Not used")

    override fun getStatus(): CameraType = TODO("Not used")

    override fun getSupportedSizes(): List<Size> = TODO("Not used")

    override fun getSurface(): CameraInfoProvider = surface

    /**
     * The tryEmit result is ignored, so a frame the flow cannot take without suspending is
     * dropped.
     */
    override fun pushTexture(texture: SurfaceTexture) {
        // TextureTracking is told before collectors can see the texture.
        TextureTracking.onTextureAvailable(this)
        frames.tryEmit(texture)
    }

    /**
     * The runnable runs on the calling thread, so the null emit comes only after it has finished.
     */
    override fun runOnPreview(runnable: Runnable?) {
        runnable?.run()
        frames.tryEmit(null)
    }
}
