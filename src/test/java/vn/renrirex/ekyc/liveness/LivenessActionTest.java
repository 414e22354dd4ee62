/*
 * Robolectric tests of single liveness actions fed synthetic ML Kit faces. One LivenessSession in
 * passive mode, with a listener that ignores every event, serves as the context each process call
 * receives. face wraps a square box of the given side with the given X and Y head angles in an
 * InputFace. run feeds one such face per frame and collects every status returned. The tests check
 * that ComeClose and GoFar need a steady box of the right size over several frames, and how
 * TurnLeft maps head angles to positions.
 */
package vn.renrirex.ekyc.liveness;

import static org.junit.Assert.assertEquals;
import static vn.renrirex.ekyc.liveness.models.LivenessActionStatus.FAILED;
import static vn.renrirex.ekyc.liveness.models.LivenessActionStatus.SUCCESS;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.mlkit.vision.face.Face;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import vn.renrirex.ekyc.liveness.models.ComeClose;
import vn.renrirex.ekyc.liveness.models.GoFar;
import vn.renrirex.ekyc.liveness.models.LivenessAction;
import vn.renrirex.ekyc.liveness.models.LivenessActionStatus;
import vn.renrirex.ekyc.liveness.models.LivenessFacePosition;
import vn.renrirex.ekyc.liveness.models.TurnLeft;
import vn.renrirex.ekyc.managers.KLPFaceDetectorListener;
import vn.renrirex.ekyc.utils.Common;

@RunWith(RobolectricTestRunner.class)
public class LivenessActionTest {
    /**
     * Shared by every call in a test, so actions that keep frame history see only their own frames
     * as long as each run uses a new action.
     */
    private final LivenessSession session = new LivenessSession(
            RuntimeEnvironment.getApplication(), Common.LIVENESS_VERSION.PASSIVE, new KLPFaceDetectorListener() {
        @Override public void onNextStep() { }
        @Override public void onFaceDetected(Bitmap bitmap, Bitmap faceBitmap, int faceCount) { }
        @Override public void onSuccessListener(List<? extends Face> faces) { }
        @Override public void onWrongOrientationSuspect() { }
        @Override public void onExpired() { }
        @Override public void onMessage(LivenessSessionStatus type, String message) { }
        @Override public void onCountdown(long time) { }
    });

    /**
     * The second and third Face arguments are the X and Y angles; Z stays 0.
     */
    private static InputFace face(int side, float x, float y) {
        return new InputFace(new Face(new Rect(0, 0, side, side), x, y, 0f), 1000, 1000);
    }

    /** The action's answer to each frame, one face of the given side per frame. */
    private List<LivenessActionStatus> run(LivenessAction action, int... sides) {
        // One status per frame, in frame order.
        List<LivenessActionStatus> out = new ArrayList<>();
        for (int side : sides) {
            out.add(action.process(session, Collections.singletonList(face(side, 0f, 0f))));
        }
        return out;
    }

    private static LivenessActionStatus last(List<LivenessActionStatus> statuses) {
        return statuses.get(statuses.size() - 1);
    }

    @Test
    public void comeCloseNeedsASteadyCloseFaceForThreeFramesInARow() {
        // Five frames fill the history; the seventh is the third steady close one in a row.
        List<LivenessActionStatus> steady = run(new ComeClose(), 700, 700, 700, 700, 700, 700, 700);
        // The first six frames fail even though every box is the same size.
        assertEquals(Collections.nCopies(6, FAILED), steady.subList(0, 6));
        assertEquals(SUCCESS, steady.get(6));
        // Close but still moving: the history spreads too much to count as steady.
        assertEquals(FAILED, last(run(new ComeClose(), 560, 600, 640, 680, 720, 760, 800)));
        // Closer than the big-area limit never passes.
        assertEquals(FAILED, last(run(new ComeClose(), 900, 900, 900, 900, 900, 900, 900, 900)));
    }

    @Test
    public void goFarPassesOnlyASteadySmallFace() {
        // A steady 300 box passes by the seventh frame; 700 stays too large and 150 too small even
        // over eight frames.
        assertEquals(SUCCESS, last(run(new GoFar(), 300, 300, 300, 300, 300, 300, 300)));
        assertEquals(FAILED, last(run(new GoFar(), 700, 700, 700, 700, 700, 700, 700, 700)));
        assertEquals(FAILED, last(run(new GoFar(), 150, 150, 150, 150, 150, 150, 150, 150)));
    }

    @Test
    public void facePositionFollowsTheHeadAngles() {
        TurnLeft action = new TurnLeft();
        // Positive Y is LEFT and negative Y is RIGHT; X moves the face UP or DOWN and Z tilts it.
        assertEquals(LivenessFacePosition.LEFT, action.getFacePosition(face(500, 0f, 30f).getFace()));
        assertEquals(LivenessFacePosition.RIGHT, action.getFacePosition(face(500, 0f, -30f).getFace()));
        assertEquals(LivenessFacePosition.UP, action.getFacePosition(face(500, 30f, 5f).getFace()));
        assertEquals(LivenessFacePosition.DOWN, action.getFacePosition(face(500, -30f, 5f).getFace()));
        assertEquals(LivenessFacePosition.TILT_LEFT, action.getFacePosition(
                new Face(new Rect(0, 0, 500, 500), 0f, 0f, 30f)));
        assertEquals(LivenessFacePosition.STRAIGHT, action.getFacePosition(face(500, 5f, -5f).getFace()));
        // Y at 18 gives NOT_DETERMINE while 30 is LEFT and -5 is STRAIGHT, so a turn needs more
        // than 18 degrees.
        assertEquals(LivenessFacePosition.NOT_DETERMINE, action.getFacePosition(face(500, 0f, 18f).getFace()));

        // TurnLeft fails on a right turn and on an empty face list. It passes on the first
        // left-turned frame, with no history needed, unlike ComeClose.
        assertEquals(FAILED, action.process(session, Collections.singletonList(face(500, 0f, -30f))));
        assertEquals(FAILED, action.process(session, Collections.emptyList()));
        assertEquals(SUCCESS, action.process(session, Collections.singletonList(face(500, 0f, 30f))));
    }
}
