/*
 * Camera2Info picks an fps range from the camera's AE target ranges, and SizeSelector picks a
 * preview size. Camera2Preview finds the front camera among CameraManager's cameras, opens it and
 * pushes its preview texture to the CameraEvents its factory returns. Smaller helpers give size
 * ratios, the camera type and the subject distance. camera builds one shadowed camera with a fixed
 * orientation, active array, four output sizes and three fps ranges. fpsFor replaces those ranges
 * on a front camera before reading the chosen range.
 */
package app.camera3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureResult;
import android.os.Looper;
import android.util.Range;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.QualityFrameParameters;

@RunWith(RobolectricTestRunner.class)
public class Camera2PreviewTest {

    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1080));
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080))
                        .addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480))
                        .addOutputSize(new Size(320, 240)).build());
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{new Range<>(7, 24), new Range<>(15, 30), new Range<>(30, 60)});
        return characteristics;
    }

    private static Range<Integer> fpsFor(Range... ranges) {
        CameraCharacteristics characteristics = camera(CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, ranges);
        // The range is read straight from the fpsRange field once Camera2Info is built for camera
        // "1".
        return new Camera2Info("1", LensFacing.FRONT, characteristics, 1f, new SizeSelector()).fpsRange;
    }

    /**
     * The fps target is 30 (30000 where the device reports ranges scaled by 1000); a range under it
     * beats one above it, else the nearest upper bound wins. A size needs both lower bounds and
     * the ratio; the smallest such size wins.
     */
    @Test
    public void picksFpsRangeAndSizeByTheirRules() {
        // In thousands the target is 30000; both ranges reach it, and (15000, 30000) is the one
        // expected.
        assertEquals(new Range<>(15000, 30000), fpsFor(new Range<>(15000, 30000), new Range<>(30000, 30000)));
        // 24 is under 30 and 60 is above it, so the range topping out under the target wins.
        assertEquals(new Range<>(7, 24), fpsFor(new Range<>(7, 24), new Range<>(30, 60)));
        // Both are under 30, and 24 is nearer to it than 20.
        assertEquals(new Range<>(15, 24), fpsFor(new Range<>(15, 24), new Range<>(10, 20)));
        // Both are above 30, and 45 is nearer to it than 60.
        assertEquals(new Range<>(15, 45), fpsFor(new Range<>(30, 60), new Range<>(15, 45)));
        List<Size> sizes = Arrays.asList(new Size(1920, 1080), new Size(1280, 960), new Size(800, 600),
                new Size(640, 360), new Size(600, 800));
        // 640x360 fails the 480 height bound and 600x800 fails the 640 width bound. 1280x960 and
        // 800x600 both have ratio 0.75, and the smaller, 800x600, wins.
        assertEquals(new Size(800, 600), new SizeSelector().selectSize(0.7f, 640, 480, sizes));
    }

    /** Counts the textures the camera hands on. */
    static final class Events implements CameraEvents {
        final List<SurfaceTexture> textures = new ArrayList<>();
        public void setEnabled(boolean enabled) { }
        public void setCallback(QualityFrameParameters parameters) { }
        public void release() { }
        public void stop() { }
        public CameraType getStatus() { return null; }
        public List<Size> getSupportedSizes() { return null; }
        public CameraInfoProvider getSurface() { return null; }
        public void pushTexture(SurfaceTexture texture) { textures.add(texture); }
        /**
         * The task runs at once on the calling thread, so work the preview posts here happens
         * within the open sequence.
         */
        public void runOnPreview(Runnable runnable) { runnable.run(); }
    }

    /**
     * The front camera opens over camera2 with the smallest size of at least 640x480 and the fps
     * range that reaches 30, and its preview texture reaches the screen once the request repeats.
     */
    @Test
    public void opensFrontCameraAndHandsOnThePreview() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // The back camera "0" is added too, so open must choose by lens facing rather than take
        // the first camera.
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT));
        Events events = new Events();
        Camera2Preview preview = new Camera2Preview(context);

        // The factory ignores the info it is given and returns events. The camera work that open
        // starts completes once the main looper is then idled.
        preview.open(LensFacing.FRONT, info -> events);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", preview.getInfo().cameraId);
        assertEquals(new Size(640, 480), preview.getInfo().previewSize);
        assertEquals(new Range<>(15, 30), preview.getInfo().fpsRange);
        assertNotNull(preview.getSession());
        assertEquals(1, events.textures.size());
        // assertSame requires the pushed texture to be the preview's own object.
        assertSame(preview.getTexture(), events.textures.get(0));
        preview.close();
    }

    /**
     * A size's ratio is height over width whatever the shared counters hold; a camera2 spec is of
     * type CAMERA2; the lens's focus distance, in diopters, gives the subject distance in metres.
     */
    @Test
    public void readsRatiosSpecsAndCaptureMetadata() {
        // flowToggle is static and shared; under both of its values the ratio is 1080 / 1920 =
        // 0.5625.
        SizeSelector.flowToggle = 0;
        assertEquals(0.5625, (Double) SizeSelector.dispatch(new Object[]{new Size(1920, 1080)}, -1284842483, 1284842487, 0), 1e-9);
        SizeSelector.flowToggle = 1;
        assertEquals(0.5625, (Double) SizeSelector.dispatch(new Object[]{new Size(1920, 1080)}, -1284842483, 1284842487, 0), 1e-9);
        // flowState is static too, so it is given a known value before the spec is built.
        Camera2Spec.flowState = 0;
        assertEquals(CameraType.CAMERA2, new Camera2Spec(2, LensFacing.FRONT, "1").getCameraType());
        ExifData exif = new ExifData(TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.LENS_FOCUS_DISTANCE, 2f).build());
        // A focus distance of 2 diopters gives 1 / 2 = 0.5 metres.
        assertEquals(0.5, exif.subjectDistance, 1e-9);
    }
}
