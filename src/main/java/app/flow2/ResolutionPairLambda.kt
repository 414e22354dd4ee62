/*
 * Bundles a camera info provider and the preview and display sizes into one PreviewConfig, passing
 * each value through unchanged, including nulls.
 */
package app.flow2

import android.util.Size
import app.camera3.CameraInfoProvider

class ResolutionPairLambda {
    suspend operator fun invoke(
        cameraInfo: CameraInfoProvider?,
        previewSize: Size?,
        displaySize: Size?,
    ): CameraDebugInfo.PreviewConfig = CameraDebugInfo.PreviewConfig(
        cameraInfo,
        previewSize,
        displaySize,
    )
}
