/*
 * Declares view-model state as flows. Each MutableStateFlow member holds one current value, such
 * as the profile, the camera type, sizes, flags or the latest frame. Each MutableSharedFlow member
 * carries a stream of events, such as face results, packets, liveness events or throwables.
 * Holders emit into the same flow objects that collectors read. The default methods give other
 * names that return flows already declared here.
 */
package app.frame;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Size;

import app.camera3.CameraInfoProvider;
import app.camera3.CameraType;
import app.camera3.CameraFrame;
import app.camera3.Orientation;
import app.codec.CodecChooser;
import app.flow2.LayoutBox;
import app.flow2.NativeRecord;
import app.flow2.SensorTypes;
import face.Face;
import app.model.Profile;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface ViewModelState {
    /**
     * A MutableStateFlow always has a current value and ignores a set that equals it, so setting
     * the same value twice reaches collectors only once.
     */
    @NotNull
    MutableStateFlow<Profile> getProfile();

    @NotNull
    MutableStateFlow<CameraInfoProvider> getCameraInfo();

    @NotNull
    MutableStateFlow<Size> getPreviewSizeState();

    @NotNull
    MutableSharedFlow<Integer> getProgressEvents();

    @NotNull
    MutableStateFlow<CodecChooser> getCodecChooser();

    @NotNull
    MutableStateFlow<String> getStatusText();

    @NotNull
    MutableStateFlow<CameraType> getCameraType();

    @NotNull
    MutableStateFlow<Orientation> getTargetState();

    @NotNull
    MutableStateFlow<Integer> getProgressValue();

    @NotNull
    MutableStateFlow<Orientation> getTargetStateFlow();

    @NotNull
    MutableStateFlow<ActionState> getActionState();

    @NotNull
    MutableStateFlow<FaceDistanceState> getFaceDistanceState();

    @NotNull
    MutableStateFlow<Size> getSurfaceSize();

    @NotNull
    MutableStateFlow<CropRectLA> getCropRect();

    @NotNull
    MutableStateFlow<String> getSessionId();

    @NotNull
    MutableStateFlow<Bitmap> getFrameBitmap();

    @NotNull
    MutableStateFlow<Integer> getFrameCount();

    @NotNull
    MutableStateFlow<String> getErrorCode();

    @NotNull
    MutableStateFlow<Long> getTimestamp();

    @NotNull
    MutableStateFlow<SensorTypes> getSensorTypes();

    @NotNull
    MutableStateFlow<Bitmap> getOverlayBitmap();

    /**
     * isFlashOn, isTorchOn and isStable return flows of Boolean, not booleans; read getValue() for
     * the current flag.
     */
    @NotNull
    MutableStateFlow<Boolean> isFlashOn();

    @NotNull
    MutableStateFlow<Boolean> isTorchOn();

    @NotNull
    MutableStateFlow<Boolean> isStable();

    @NotNull
    MutableStateFlow<SpaceBounds> getSpaceBounds();

    @NotNull
    MutableStateFlow<CameraFrame> getLatestFrame();

    /**
     * From here on the members are MutableSharedFlow, which need no current value. How many past
     * items a late collector sees depends on how each flow was built.
     */
    @NotNull
    MutableSharedFlow<FaceResult> getFaceResults();

    @NotNull
    MutableSharedFlow<SurfaceTexture> getSurfaceEvents();

    @NotNull
    MutableSharedFlow<String> getMessageEvents();

    @NotNull
    MutableSharedFlow<Face> getAnalysisEvents();

    @NotNull
    MutableSharedFlow<NativeRecord> getNativeEvents();

    @NotNull
    MutableSharedFlow<ClipShape> getClipShapes();

    @NotNull
    MutableSharedFlow<CameraOutcome> getCameraOutcomes();

    @NotNull
    MutableSharedFlow<FrameEncoded> getEncodedFrames();

    @NotNull
    MutableSharedFlow<State> getImageEvents();

    @NotNull
    MutableSharedFlow<Packet> getPackets();

    @NotNull
    MutableSharedFlow<CameraState> getCameraStates();

    @NotNull
    MutableSharedFlow<CameraEvent> getStateEvents();

    @NotNull
    MutableSharedFlow<CameraFrame> getCameraFrames();

    @NotNull
    MutableSharedFlow<CameraPropertyEvent> getCameraPropertyEvents();

    @NotNull
    MutableSharedFlow<FailureEvent> getFailureEvents();

    @NotNull
    MutableSharedFlow<EventAction> getEventActions();

    @NotNull
    MutableSharedFlow<Command> getCommands();

    @NotNull
    MutableSharedFlow<FlashWithColor> getFlashColors();

    @NotNull
    MutableSharedFlow<LivenessEvent> getLivenessEvents();

    @NotNull
    MutableSharedFlow<LAProgress> getLifecycleEvents();

    @NotNull
    MutableSharedFlow<LayoutBox> getLayoutBoxes();

    @NotNull
    MutableSharedFlow<UiState> getUiStates();

    @NotNull
    MutableSharedFlow<CaptureEvent> getDetectionEvents();

    @NotNull
    MutableSharedFlow<FlashEvent.FlashmarkEvent> getFlashmarkEvents();

    @NotNull
    MutableSharedFlow<Throwable> getThrowableEvents();

    void reset();

    // The sensor sampler's and fold monitor's names for the flows above.
    default MutableSharedFlow<NativeRecord> sensorEvents() { return getNativeEvents(); }

    /**
     * sensorSettings hands back the getSensorTypes flow itself, so settings emitted through either
     * name reach the same collectors.
     */
    default MutableStateFlow<SensorTypes> sensorSettings() { return getSensorTypes(); }

    /**
     * sensorDispatcher returns the getThrowableEvents flow, a stream of Throwable.
     */
    default MutableSharedFlow<Throwable> sensorDispatcher() { return getThrowableEvents(); }

    /**
     * sensorScope returns the getTimestamp flow of Long.
     */
    default MutableStateFlow<Long> sensorScope() { return getTimestamp(); }

    /**
     * foldState and isTorchOn are one flow, so a value set through either name is seen by
     * collectors of both.
     */
    default MutableStateFlow<Boolean> foldState() { return isTorchOn(); }
}
