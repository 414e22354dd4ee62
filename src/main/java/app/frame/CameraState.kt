/*
 * Closed set of camera states: two data-free singletons, plus states carrying an exposure-lock
 * flag, a lighting-model error, or quality-frame capture parameters.
 */
package app.frame

import app.model.QualityFrameParameters

sealed class CameraState {
    object Unknown : CameraState()

    object Unset : CameraState()

    data class SetExposureLocked(val locked: Boolean) : CameraState()

    data class LightingModelError(val throwable: Throwable) : CameraState()

    data class CaptureQualityFrames(val qualityFrameParameters: QualityFrameParameters) :
        CameraState()
}
