package app.graph;

import android.content.Context;

import app.camera2.CameraComponents;
import app.camera3.CameraInfoProvider;
import app.camera3.CameraFrame;
import app.flow2.CaptureConfig;
import app.frame.SensorSampleSource;
import app.frame.ResultHandler;
import app.frame.UiStateListener;
import app.frame.ViewModelState;
import app.model.Profile;

import org.jetbrains.annotations.NotNull;

/**
 * The parts of one capture session (app.session.SessionController builds them), and its work.
 */
public interface AppGraph {
    @NotNull
    CaptureConfig getConfig();

    @NotNull
    Context getContext();

    @NotNull
    ViewModelState getApi();

    @NotNull
    CameraFrame getConnection();

    @NotNull
    CameraComponents getState();

    @NotNull
    SensorSampleSource getEvents();

    @NotNull
    ResultHandler getPreferences();

    @NotNull
    UiStateListener getSettings();

    @NotNull
    GraphOwner createSession(@NotNull AppGraph app, @NotNull Profile profile, @NotNull CameraInfoProvider info);

    void cancelWork();

    void startWork();

    void stopWork();

    /**
     * Starts the session's work: SessionStarter calls this once the graph is held.
     */
    default void start() {
        startWork();
    }

    /**
     * Lets go of the session's parts: their work is cancelled.
     */
    default void release() {
        cancelWork();
    }
}
