package app.capture;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import app.frame.CameraZoom;

public class ScoreEvaluatorTest {

    /**
     * The score is the frame source's on either read path; no zoom step reaching it gives -1,
     * and one that does gives its index.
     */
    @Test
    public void readsTheScoreAndFindsTheZoomStepThatReachesIt() {
        ScoreEvaluator evaluator = new ScoreEvaluator(new CameraZoom(2.0));
        for (int counter : new int[]{0, 1}) {
            ScoreEvaluator.counter = counter;
            assertEquals(2.0, ScoreEvaluator.computeScore(new Object[]{evaluator}, -134234487, 134234488, 0), 0);
        }
        ScoreEvaluator.counter = 0;
        assertEquals(-1, evaluator.findZoomIndex(1f, Arrays.asList(100, 150)));
        assertEquals(1, new ScoreEvaluator(new CameraZoom(2.0)).findZoomIndex(1f, Arrays.asList(100, 250)));
    }
}
