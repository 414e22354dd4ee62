/*
 * Supplies a SessionCamera built from the SessionController's api flows, state machine, session
 * config, retry limit and connection. Every collaborator is read from the controller when invoke
 * runs, not when the provider is made, so each camera gets the values the controller holds at the
 * time of that call.
 */
package app.session

import app.flow2.SessionCamera
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds only the controller; the provider is used as a plain function that returns the camera.
 */
class SessionCameraProvider(
    val component: SessionController,
) : () -> SessionCamera {
    /**
     * Each call builds a new SessionCamera and calls storeOf() again; cameraStates and
     * surfaceEvents are handed over as read-only SharedFlow views.
     */
    override fun invoke(): SessionCamera =
        SessionCamera(
            context = component.context,
            mediaReady = component.api.cameraInfo,
            viewHolder = component.api.previewSizeState,
            view = component.api.cameraStates.asSharedFlow(),
            extractor = component.api.stateEvents,
            isLightingValid = component.api.cameraFrames,
            isQualityValid = component.api.latestFrame,
            dialogQueue = component.state.stateMachine,
            repository = component.api.cameraType,
            metrics = component.api.surfaceEvents.asSharedFlow(),
            binding = component.api.cameraPropertyEvents,
            retryLimit = component.config.retryLimit,
            client = component.connection,
            parentJob = component.job,
            config = component.state.sessionConfig,
        )
}
