package app.camera2;

import org.jetbrains.annotations.NotNull;

/**
 * Groups the camera parts, and every getter is declared to return non-null.
 */
public interface CameraComponents {
    @NotNull
    SessionHandler getStateMachine();

    @NotNull
    CaptureTask getTask();

    @NotNull
    ConfigHolder getSessionConfig();

    @NotNull
    ReleaseHook getTimer();

    @NotNull
    FrameProcessor getFrameProcessor();

    @NotNull
    IntVisitor getPreviewListener();

    @NotNull
    SurfaceListener getCaptureListener();

    @NotNull
    TimeSink getSurfaceHandler();
}
