/*
 * Declares callbacks for a capture flow: captured image bytes with their metadata, start, stop,
 * errors, configuration, quality frames, render events, logs, JSON reports and results, plus a
 * nested ScanCallback for outcome notifications. ListenerDispatcher routes a call to onConfig,
 * onComplete or onStart by the sum key + delta. Like ReportWriter, it keeps its own static
 * position and offset counters, and their parity can make it throw ArithmeticException after the
 * listener has already been called.
 */
package app.net;

import android.annotation.SuppressLint;
import android.graphics.RectF;

import app.buffer.Callbacks;
import app.capture.FrameType;
import app.capture.LivenessConfig;
import app.capture.PassResult;
import app.codec.VideoCodec;
import app.core.ScanException;
import app.frame.QualityFrame;
import app.image.RenderEntry;
import app.log.LogRecord;
import app.model2.Slot;
import app.camera3.LensFacing;
import app.flow2.SensorSample;
import app.model.Profile;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface ScanListener {

  /**
   * Only data, videoCodec and frameType are non-null; the other references may be null.
   */
  @SuppressLint("DefaultLocale")
  void onImageCaptured(@NotNull byte[] data, @Nullable Long timestamp, @Nullable List<SensorSample> sensorSamples, @Nullable RectF cropRect, @Nullable RectF previewRect, @Nullable String tag, @NotNull VideoCodec videoCodec, @NotNull FrameType frameType, boolean isFinal);

  void onStop();

  void onError(@Nullable String message);

  void onConfig(@NotNull Slot slot);

  void onQuality(@NotNull QualityFrame qualityFrame);

  void onEvent(@NotNull RenderEntry renderEntry);

  void onLog(@NotNull LogRecord logRecord);

  void onReport(@NotNull JSONObject jsonObject);

  void onStart();

  void onResults(@NotNull LivenessConfig livenessConfig);

  void onProgress(int orientation, @Nullable LensFacing lensFacing);

  void onComplete();

  void onCode(int code);

  void onResult(@NotNull PassResult passResult);

  void onEvent(@NotNull Callbacks.Event event);

  public interface ScanCallback {

    void onImage(@NotNull PassResult passResult);

    void onError(@NotNull ScanException scanException);

    void onFailure();

    void onSuccess();

    void onCancelled();

    void onFallback();

    void onFinished();

    void onClientDetails(@NotNull Profile profile);

    void onProgress(final double v);

  }

  final class ListenerDispatcher {
    // rolling counters; whether a step is odd or even decides some branches below
    public static int position = 0;
    public static int offset = 1;

    /**
     * params[0] must be the ScanListener, and case 1 also needs params[1] as a Slot; stamp is
     * never read.
     */
    public static void dispatch(Object[] params, int key, int delta, int stamp) {
      int step;
      // only key + delta picks the branch
      switch (key + delta) {
        case 1: {
          var l = (ScanListener) params[0];
          var s = (Slot) params[1];
          // position is set from offset before the check, so the outcome depends on offset. Offset
          // 1 gives position 34 and step 79, so nothing is thrown. An even offset makes step even
          // and throws after onConfig has already run.
          position = (offset + 33) % 128;
          l.onConfig(s);
          step = position + 45;
          offset = step % 128;
          if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
          }
          break;
        }

        case 2: {
          var l = (ScanListener) params[0];
          // offset keeps the SumDifference.of result modulo 128. This branch has no parity check,
          // so after onComplete only position is updated.
          step = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(position ^ 0x3a,
                  (position & 0x3a) << 1, 0, 1);
          offset = step % 128;
          l.onComplete();
          position = (offset + 123) % 128;
          break;
        }

        default: {
          var l = (ScanListener) params[0];
          // position is left unchanged before the check, so the throw after onStart happens
          // exactly when position is odd. The initial position 0 gives step 39, so nothing is
          // thrown.
          offset = (position + 55) % 128;
          l.onStart();
          step = position + 39;
          offset = step % 128;
          if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
          }
          break;
        }
      }
    }
  }
}
