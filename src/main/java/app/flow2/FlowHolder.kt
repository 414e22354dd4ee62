package app.flow2

import app.core.CameraException
import app.frame.CameraEvent
import app.frame.CameraState
import app.geometry.StoppableScope
import app.geometry.checkScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import android.graphics.SurfaceTexture
import app.camera3.FrameSource

class FlowHolder {
    inner class StateCollector : FlowCollector<CameraState> {
        override suspend fun emit(value: CameraState) {
            when (value) {
                is CameraState.ExposureLocked -> {
                    cameraEvents().onExposureLocked(value.locked)
                }
                is CameraState.Unknown -> {
                    cameraEvents().onUnknown()
                }
                is CameraState.Unset -> {
                    cameraEvents().onUnset()
                }
                is CameraState.CaptureQualityFrames -> {
                    cameraEvents().onQualityFrames(value.qualityFrameParameters)
                }
                is CameraState.LightingModelError -> {
                    // Lighting model failures skip cameraEvents and reach eventFlow collectors as
                    // an ErrorEvent wrapping the original throwable.
                    eventFlow().emit(CameraEvent.ErrorEvent(CameraException(appContext(), value.throwable)))
                }
            }
        }
    }

    inner class SurfaceTextureCollector(private val scope: CoroutineScope) : FlowCollector<SurfaceTexture?> {
        override suspend fun emit(value: SurfaceTexture?) {
            // The scope is checked before either branch, so a null surface also passes this check
            // before the holder stops.
            checkScope(scope)
            if (value != null) {
                checkScope(scope)
                // The surface is bound before startPreview runs on it.
                bindSurface(value)
                startPreview(value)
            } else {
                // No surface available any more: stop the holder.
                (this@FlowHolder as StoppableScope).stop()
            }
        }
    }


    private class ErrorEvent(
        val error: Exception,
        val stateRepo: StateRepository
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A CameraException is emitted as is; any other error is wrapped with the current
            // session id first.
            val event = if (error is CameraException) {
                CameraEvent.ErrorEvent(error)
            } else {
                CameraEvent.ErrorEvent(CameraException(stateRepo.sessionId(), error))
            }
            stateRepo.errors().emit(event)
        }
    }

    private class StateEvent(
        val state: FrameSource?,
        val stateRepo: StateRepository
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A null state emits nothing.
            state?.let { stateRepo.stateFlow().emit(it) }
        }
    }
}
