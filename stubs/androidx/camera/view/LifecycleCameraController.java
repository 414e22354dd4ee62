// Stand-in for androidx.camera.view.LifecycleCameraController (CameraX is not served here): bound to
// a lifecycle, it takes pictures and feeds analysis frames from the file camera (FileCamera), on the
// main thread, one frame every 200 ms while started.
package androidx.camera.view;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FileCamera;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.io.IOException;
import java.util.concurrent.Executor;

public class LifecycleCameraController {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    private LifecycleOwner owner;
    private Executor analyzerExecutor;
    private ImageAnalysis.Analyzer analyzer;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Frames flow only while an analyzer is set and the owner is started. CameraX analysis
            // gives YUV frames with the sensor's rotation and holds new ones back until the last
            // is closed. This stub reads a JPEG file on the main thread, gives rotation 0, and
            // posts the next frame after 200 ms whether or not the last one was closed.
            if (analyzer == null || owner == null || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
            ImageAnalysis.Analyzer current = analyzer;
            try {
                ImageProxy image = new ImageProxy(FileCamera.read(lensFacing(), false), 0);
                analyzerExecutor.execute(() -> current.analyze(image));
            } catch (IOException ignored) {
                // no picture for this lens: no frame
            }
            handler.postDelayed(this, 200);
        }
    };

    public LifecycleCameraController(Context context) {
        this.context = context;
    }

    private int lensFacing() {
        return cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
    }

    /**
     * CameraX restarts the camera on a new selector, but this stub only stores it. Any selector
     * other than DEFAULT_FRONT_CAMERA reads the back lens's files.
     */
    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
    }

    /**
     * In CameraX this opens the camera; here it only keeps the owner and schedules frames.
     */
    public void bindToLifecycle(LifecycleOwner owner) {
        this.owner = owner;
        restartFrames();
    }

    public void unbind() {
        owner = null;
        handler.removeCallbacks(frame);
    }

    /**
     * CameraX returns null until a camera is bound and gives the selected lens's info. This stub
     * ignores the selector and takes the first camera id the CameraManager lists. When there is
     * none, it returns a CameraInfo holding null characteristics rather than null.
     */
    public CameraInfo getCameraInfo() {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                return new CameraInfo(manager.getCameraCharacteristics(id));
            }
        } catch (Exception ignored) {
            // no camera service
        }
        return new CameraInfo(null);
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
        restartFrames();
    }

    public void clearImageAnalysisAnalyzer() {
        analyzer = null;
        handler.removeCallbacks(frame);
    }

    private void restartFrames() {
        handler.removeCallbacks(frame);
        if (analyzer != null && owner != null) handler.postDelayed(frame, 200);
    }

    /**
     * CameraX requires the main thread here and captures asynchronously. This stub has no thread
     * check, reads the next file at once on the calling thread, and its ImageCaptureException
     * carries no error code.
     */
    public void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        try {
            ImageProxy image = new ImageProxy(FileCamera.read(lensFacing(), true), 0);
            executor.execute(() -> callback.onCaptureSuccess(image));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(e.getMessage(), e)));
        }
    }
}
