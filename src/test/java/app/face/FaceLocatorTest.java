package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.RectF;
import app.image.ImageOps;
import app.ui.state.DetectionState;
import face.Face;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Camera frames (640x480) through the face finder (android.media.FaceDetector) to the placement prompts. */
@RunWith(RobolectricTestRunner.class)
public class FaceLocatorTest {
    private static Face locate(String... faces) throws Exception {
        File file = File.createTempFile("faces", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), String.join("\n", faces).getBytes(StandardCharsets.UTF_8));
        System.setProperty("renrirex.faces", file.getPath());
        FaceLocatorImpl locator = new FaceLocatorImpl();
        Face face = null;
        for (int i = 0; i < faces.length; i++) {
            face = locator.locate(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        }
        return face;
    }

    private static DetectionState placement(Face face) {
        RectF box = face.getBounds();
        return (DetectionState) ImageOps.runOperation(new Object[]{box.height(), 480f, box.centerY()}, 0, 1, 0);
    }

    @After
    public void clearFaces() {
        System.clearProperty("renrirex.faces");
    }

    /**
     * A frame without a face gives none; a face's size is its width over the frame's shorter side,
     * its box the square 2.4 eye distances wide. A lost face restarts the smoothing, so the next
     * face is taken as it is rather than blended with the last one.
     */
    @Test
    public void findsTheFaceOfEachFrameAndForgetsALostOne() throws Exception {
        assertNull(locate("-"));
        Face face = locate("220 140 420 340 0 0 0");
        assertEquals(200.0 / 480, face.confidence, 1e-4);
        assertEquals(new RectF(220, 140, 420, 340).toString(), round(face.getBounds()).toString());
        face = locate("220 140 420 340 0 0 0", "-", "100 90 340 330 0 0 0");
        assertEquals(240.0 / 480, face.confidence, 1e-4);
        assertEquals(new RectF(100, 90, 340, 330).toString(), round(face.getBounds()).toString());
    }

    /**
     * A face whose top margin is under 0.3 of its free range is asked to move down, one whose bottom
     * margin is is asked to move up, else it is ready.
     */
    @Test
    public void placesTheFaceInTheFrame() throws Exception {
        assertEquals(DetectionState.READY, placement(locate("220 140 420 340 0 0 0")));
        assertEquals(DetectionState.MOVE_DOWN, placement(locate("220 30 420 230 0 0 0")));
        assertEquals(DetectionState.MOVE_UP, placement(locate("220 250 420 450 0 0 0")));
    }

    private static RectF round(RectF r) {
        return new RectF(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
}
