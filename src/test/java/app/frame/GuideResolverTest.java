/*
 * Tests two enum mappings: GuideResolver.resolveGuide turns each ActionState into a DetectionState
 * and back again, and FaceStateMapper.toFaceStatus turns prompt states into callback event kinds.
 * The round trip over ActionState.values() also covers the states that have no direct check.
 */
package app.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.buffer.Callbacks;
import app.buffer.FaceStateMapper;
import app.ui.state.DetectionState;
import org.junit.Test;

public class GuideResolverTest {
    @Test
    public void eachGuidanceHasItsPromptStateAndBack() {
        assertEquals(DetectionState.NO_FACE, GuideResolver.INSTANCE.resolveGuide(ActionState.NO_TARGET));
        assertEquals(DetectionState.TOO_FAR, GuideResolver.INSTANCE.resolveGuide(ActionState.TOO_FAR));
        assertEquals(DetectionState.TOO_CLOSE, GuideResolver.INSTANCE.resolveGuide(ActionState.TOO_CLOSE));
        assertEquals(DetectionState.TOO_BRIGHT, GuideResolver.INSTANCE.resolveGuide(ActionState.TOO_BRIGHT));
        assertEquals(DetectionState.READY, GuideResolver.INSTANCE.resolveGuide(ActionState.READY));
        // resolveGuide takes either enum, so applying it twice must give back each ActionState.
        for (ActionState state : ActionState.values()) {
            assertEquals(state, GuideResolver.INSTANCE.resolveGuide(GuideResolver.INSTANCE.resolveGuide(state)));
        }
    }

    /**
     * Kotlin's when finds no branch for an enum of another type and throws
     * NoWhenBranchMatchedException, which this test expects.
     */
    @Test(expected = kotlin.NoWhenBranchMatchedException.class)
    public void anEnumOfAnotherKindIsRefused() {
        GuideResolver.INSTANCE.resolveGuide(Callbacks.EventKind.READY_KIND);
    }

    @Test
    public void promptStatesAreReportedAsFaceStatuses() {
        assertEquals(Callbacks.EventKind.NO_FACE_KIND, FaceStateMapper.INSTANCE.toFaceStatus(DetectionState.NO_FACE));
        assertEquals(Callbacks.EventKind.MOVE_CLOSER_KIND, FaceStateMapper.INSTANCE.toFaceStatus(DetectionState.TOO_FAR));
        assertEquals(Callbacks.EventKind.MOVE_FURTHER_KIND, FaceStateMapper.INSTANCE.toFaceStatus(DetectionState.TOO_CLOSE));
        assertEquals(Callbacks.EventKind.TOO_BRIGHT_KIND, FaceStateMapper.INSTANCE.toFaceStatus(DetectionState.TOO_BRIGHT));
        assertEquals(Callbacks.EventKind.READY_KIND, FaceStateMapper.INSTANCE.toFaceStatus(DetectionState.READY));
        // MOVE_UP has no face status and maps to null.
        assertNull(FaceStateMapper.INSTANCE.toFaceStatus(DetectionState.MOVE_UP));
    }
}
