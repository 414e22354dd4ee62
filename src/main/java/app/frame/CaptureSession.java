/*
 * Declares the shared state of a capture session: a SettingsStore, a CaptureConfig.FaceEngine, a
 * FrameProcessor, a UiStateListener, a FlagSet, and the flows that carry progress, surface frames,
 * sizes, orientations, UI events and capture events. It also declares the lifecycle calls start,
 * finish, pause and resume. Most flows are mutable, so holders can emit into them.
 * getPreviewSizeFlow, getFaceDistance and getStatusMessage are exposed only as read-only
 * StateFlow.
 */
package app.frame;

import android.graphics.SurfaceTexture;
import android.util.Size;

import app.camera2.FrameProcessor;
import app.camera3.CameraInfoProvider;
import app.camera3.Orientation;
import app.flow2.CaptureConfig;

import kotlin.jvm.JvmName;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

import app.geometry.Stoppable;

public interface CaptureSession extends Stoppable {
    @NotNull
    @JvmName(name = "cU")
    SettingsStore getSettingsStore();

    @NotNull
    @JvmName(name = "cX")
    CaptureConfig.FaceEngine getCaptureConfig();

    /**
     * Progress is offered twice: as events here, and as a current value through getProgressValue.
     */
    @NotNull
    @JvmName(name = "br")
    MutableSharedFlow<Integer> getProgressEvents();

    @NotNull
    @JvmName(name = "bM")
    MutableSharedFlow<SurfaceTexture> getFrameEvents();

    @NotNull
    @JvmName(name = "cY")
    FrameProcessor getRenderState();

    @NotNull
    @JvmName(name = "by")
    MutableStateFlow<Size> getPreviewSize();

    @NotNull
    @JvmName(name = "bs")
    MutableStateFlow<Integer> getProgressValue();

    @NotNull
    @JvmName(name = "bt")
    MutableStateFlow<Orientation> getGuidanceState();

    @NotNull
    @JvmName(name = "bv")
    MutableStateFlow<Orientation> getTargetState();

    @NotNull
    @JvmName(name = "cW")
    StateFlow<Size> getPreviewSizeFlow();

    @NotNull
    @JvmName(name = "cZ")
    StateFlow<CameraInfoProvider> getFaceDistance();

    @NotNull
    @JvmName(name = "ck")
    MutableSharedFlow<UiState> getUiEvents();

    @NotNull
    @JvmName(name = "ci")
    MutableSharedFlow<CaptureEvent> getCaptureEvents();

    @NotNull
    @JvmName(name = "dd")
    StateFlow<String> getStatusMessage();

    @NotNull
    @JvmName(name = "db")
    UiStateListener getCameraHelper();

    @NotNull
    @JvmName(name = "da")
    FlagSet getAnalysisHelper();

    /**
     * isRunning is a plain boolean read rather than a flow, so a caller must poll it to see a
     * change.
     */
    @JvmName(name = "dc")
    boolean isRunning();

    void start();

    void finish();

    void pause();

    void resume();
}
