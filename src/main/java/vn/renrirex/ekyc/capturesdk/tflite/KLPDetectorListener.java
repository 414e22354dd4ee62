package vn.renrirex.ekyc.capturesdk.tflite;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * The KLPDetectorListener interface receives detection results: onEmptyDetect
 * when nothing was found, onDetect with the detected bounding boxes.
 */
public interface KLPDetectorListener {

  void onEmptyDetect();
  /**
   * boundingBoxes and pauseAnalysis are annotated NotNull; pauseAnalysis is a no-argument callback
   * returning Unit.
   */
  void onDetect(
      int accuracy,
      int width,
      @NotNull List<BoundingBox> boundingBoxes,
      long inferenceTime,
      @NotNull Function0<Unit> pauseAnalysis);
}
