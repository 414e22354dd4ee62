/*
 * Declares a stoppable camera controller. It publishes face results for each index as shared flows
 * and bounds as a state flow, and it takes zoom, crop and configuration settings. Frame work runs
 * through calls that take a continuation and return Object. In the Kotlin coroutine convention,
 * that Object is either the result or a suspension marker.
 */
package app.frame;

import android.graphics.Rect;
import android.graphics.RectF;

import app.camera3.CameraFrame;
import app.flow2.StepContinuation;
import app.geometry.GeometryUtil;
import app.geometry.Stoppable;
import app.ui.state.FaceTargetState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CameraController extends Stoppable {
    @NotNull
    SharedFlow<FaceResult> getFrameFlow(int index);

    @NotNull
    StateFlow<SpaceBounds> getStateFlow();

    void setZoom(double x, double y);

    void setCropRegion(@NotNull Rect rect, @NotNull RectF rectF);

    /**
     * Only the Rect and the TargetDetails may be null; the bounds and the scale mode are required.
     */
    void configure(@Nullable Rect rect, @NotNull SpaceBounds spaceBounds, @Nullable TargetDetails targetDetails, @NotNull GeometryUtil.ScaleMode scaleMode);

    @Nullable
    Object processFrame(@NotNull CameraFrame frameSource, @NotNull StepContinuation stepContinuation);

    @Nullable
    Object captureFrame(@NotNull StepContinuation stepContinuation);

    @Nullable
    Object submitResult(@NotNull FaceTargetState captureSession, @NotNull Continuation<? super Unit> continuation);

    void setListener(@NotNull k.CameraControllerListener listener);
}
