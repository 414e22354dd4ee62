/*
 * Drives LivenessSession under Robolectric with synthetic faces in a 1000x1000 frame and a
 * listener that logs each callback as a string, then checks the current action and that log. Each
 * frame goes through process, and ShadowSystemClock moves time forward to reach the countdown and
 * the expiry. The cases cover the semi-active path of ComeClose then TurnLeft, a turn that never
 * comes, a lost or second face in passive mode, and a face lying on its side.
 */
package vn.renrirex.ekyc.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.mlkit.vision.face.Face;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import vn.renrirex.ekyc.liveness.models.ComeClose;
import vn.renrirex.ekyc.liveness.models.Success;
import vn.renrirex.ekyc.liveness.models.Timeout;
import vn.renrirex.ekyc.liveness.models.TurnLeft;
import vn.renrirex.ekyc.managers.KLPFaceDetectorListener;
import vn.renrirex.ekyc.utils.Common;

@RunWith(RobolectricTestRunner.class)
public class LivenessSessionTest {
    /**
     * Callbacks in arrival order: onMessage logs the status name and onCountdown logs "countdown
     * N", so a whole run compares as one list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Stays null until onSuccessListener runs; the expiry test asserts that it never does.
     */
    private List<Face> succeededFaces;

    private final KLPFaceDetectorListener listener = new KLPFaceDetectorListener() {
        @Override public void onNextStep() { events.add("next"); }
        @Override public void onFaceDetected(Bitmap bitmap, Bitmap faceBitmap, int faceCount) { }
        @Override public void onSuccessListener(List<? extends Face> faces) {
            // Copied, so the assertion sees the faces as they were at the call.
            succeededFaces = new ArrayList<>(faces);
            events.add("success");
        }
        @Override public void onWrongOrientationSuspect() { events.add("orientation"); }
        @Override public void onExpired() { events.add("expired"); }
        @Override public void onMessage(LivenessSessionStatus type, String message) { events.add(String.valueOf(type)); }
        @Override public void onCountdown(long time) { events.add("countdown " + time); }
    };

    private LivenessSession session(Common.LIVENESS_VERSION version) {
        return new LivenessSession(RuntimeEnvironment.getApplication(), version, listener);
    }

    /** A face box of side {@code side} in a 1000x1000 frame, turned by {@code yaw} degrees. */
    private static Face face(int side, float yaw) {
        return new Face(new Rect(0, 0, side, side), 0f, yaw, 0f);
    }

    private static void frame(LivenessSession session, Face... faces) {
        session.process(Arrays.asList(faces), 1000, 1000);
    }

    /**
     * Used with "countdown" so that the expected lists don't depend on how many countdown ticks a
     * run emits.
     */
    private List<String> without(String prefix) {
        return events.stream().filter(e -> !e.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void faceComingCloserThenTurningLeftPassesComeCloseThenTurnLeft() {
        LivenessSession session = session(Common.LIVENESS_VERSION.SEMI_ACTIVE);
        // Side 700 first appears at the fifth frame, so the five-frame history is all close and
        // steady at frame 9. Frames 9 and 10 are two passes, and the eleventh frame below is the
        // third.
        for (int side : new int[]{300, 400, 500, 600, 700, 700, 700, 700, 700, 700}) {
            frame(session, face(side, 0f));
        }
        // The last five frames must be steady and close, then three such frames in a row pass.
        assertTrue(session.getCurrentAction() instanceof ComeClose);
        frame(session, face(700, 0f));
        assertTrue(session.getCurrentAction() instanceof TurnLeft);

        // A 5 degree turn is not enough, while 35 degrees ends TurnLeft.
        frame(session, face(700, 5f));
        assertTrue(session.getCurrentAction() instanceof TurnLeft);
        Face turned = face(700, 35f);
        frame(session, turned);

        assertTrue(session.getCurrentAction() instanceof Success);
        assertEquals(Collections.singletonList(turned), succeededFaces);
        // Each action start logs PROCESSING, each move to the next action logs next, and the final
        // pass logs VERIFIED before success.
        assertEquals(Arrays.asList("PROCESSING", "next", "PROCESSING", "next", "VERIFIED", "success"),
                without("countdown"));
    }

    @Test
    public void faceThatNeverTurnsRunsOutItsTimeAndExpires() {
        LivenessSession session = session(Common.LIVENESS_VERSION.SEMI_ACTIVE);
        // Five frames fill the history and frames 5 to 7 are the three steady passes, so ComeClose
        // ends on the seventh frame.
        for (int i = 0; i < 7; i++) {
            frame(session, face(700, 0f));
        }
        assertTrue(session.getCurrentAction() instanceof TurnLeft);
        events.clear();

        frame(session, face(700, 0f));
        ShadowSystemClock.advanceBy(Duration.ofMillis(9_500));
        frame(session, face(700, 0f));
        // The first TurnLeft frame reports 10, and one frame 9.5 s later reports 1.
        assertEquals(Arrays.asList("countdown 10", "countdown 1"), events);

        // At 10.1 s in total the action expires, and no countdown of 0 is logged before it does.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        frame(session, face(700, 0f));
        assertTrue(session.getCurrentAction() instanceof Timeout);
        assertEquals(Arrays.asList("countdown 10", "countdown 1", "EXPIRED", "expired"), events);

        // The session has ended: a late turn changes nothing.
        frame(session, face(700, 35f));
        // Still only the four events above: after Timeout a frame logs nothing and no success
        // follows.
        assertEquals(4, events.size());
        assertNull(succeededFaces);
    }

    @Test
    public void aLostOrSecondFaceIsReportedAndRestartsTheHistory() {
        LivenessSession session = session(Common.LIVENESS_VERSION.PASSIVE);
        for (int i = 0; i < 6; i++) {
            // Once the history fills, six frames give only two steady passes, so ComeClose is
            // still running.
            frame(session, face(700, 0f));
        }
        // An empty frame logs NO_FACE, and two faces log TOO_MANY_FACES.
        frame(session);
        frame(session, face(700, 0f), face(300, 0f));
        assertEquals(Arrays.asList("PROCESSING", "NO_FACE", "TOO_MANY_FACES"), without("countdown"));

        // Back to one face: the instruction shows again, and five fresh frames fill the history
        // before three steady ones in a row pass.
        for (int i = 0; i < 6; i++) {
            frame(session, face(700, 0f));
        }
        // After the reset, six frames again leave ComeClose one pass short, and PROCESSING is
        // logged once more.
        assertTrue(session.getCurrentAction() instanceof ComeClose);
        assertEquals(Arrays.asList("PROCESSING", "NO_FACE", "TOO_MANY_FACES", "PROCESSING"), without("countdown"));
        frame(session, face(700, 0f));
        // In passive mode ComeClose leads straight to Success, with no TurnLeft.
        assertTrue(session.getCurrentAction() instanceof Success);
    }

    @Test
    public void aFaceLyingOnItsSideIsReportedAsWrongOrientation() {
        LivenessSession session = session(Common.LIVENESS_VERSION.PASSIVE);
        // Only the fourth angle differs between these frames: 85 raises the orientation report and
        // 20 does not.
        frame(session, new Face(new Rect(0, 0, 700, 700), 0f, 0f, 85f));
        assertTrue(events.contains("orientation"));
        events.clear();
        frame(session, new Face(new Rect(0, 0, 700, 700), 0f, 0f, 20f));
        assertFalse(events.contains("orientation"));
    }
}
