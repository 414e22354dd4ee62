/*
 * Provides zoom capabilities backed by a CameraZoom source, keeping one Double score per instance
 * in cachedScore. The static computeScore is the hub: depending on its three keys it either writes
 * a supplied score into an evaluator's cache, or asks the source through CameraZoom.process and
 * falls back to 1.0. toZoomRatio fills the cache lazily through both forms of computeScore, and
 * findZoomIndex turns the score into an integer target and scans a list for the first element that
 * reaches it. The static counters are shared by every instance and advanced on each call. Their
 * parity picks between branches, including ones that throw instead of returning.
 */
package app.capture;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

import app.camera3.CameraType;
import app.camera3.ZoomCapabilities;
import app.frame.CameraZoom;

public final class ScoreEvaluator implements ZoomCapabilities {

    /**
     * Static, so one value serves all instances; each update adds a constant and keeps the sum
     * modulo 128, and the sum's parity drives branch choices.
     */
    public static int counter = 0;
    public static int secondaryCounter = 1;
    @NonNull
    public final CameraZoom source;
    /**
     * Null until the storing form of computeScore runs; getMaxZoom returns it unchanged, even when
     * it is null.
     */
    public Double cachedScore;

    public ScoreEvaluator(@NonNull CameraZoom frameSource) {
        this.source = frameSource;
    }

    /**
     * Dispatches on the mixed key values: either stores the given score on the evaluator and returns it,
     * or reads the score from the frame source (1.0 when the source has none).
     */
    public static Double computeScore(Object[] args, int code, int keyHash, int objectHash) {
        // The three keys are mixed with bitwise terms and the total is compared with 1. Any other
        // total takes the first branch, which casts four elements, so callers reaching it must
        // pass at least four with those types; the other branch reads only args[0].
        int base = keyHash * -764 + code * -1529;
        int notCode;
        int notCodeCopy = notCode = ~code;
        int notKey;
        int notCodeOrNotKey = notCode | (notKey = ~keyHash);
        int notObject;
        int partial = (~(notCodeOrNotKey | (notObject = ~objectHash)) | ~(notCode | keyHash | objectHash)
                | ~(notKey | code | objectHash)) * 765 + base;
        Double result;
        if ((~(notCodeCopy | objectHash) | ~(notKey | notObject | code)) * 765
                + ((~notCodeOrNotKey | ~(notCode | notObject)) * 1530 + partial) != 1) {
            ScoreEvaluator evaluator = (ScoreEvaluator) args[0];
            CameraType cameraType = (CameraType) args[1];
            Float zoom = (Float) args[2];
            Double score = (Double) args[3];
            int current;
            int shifted;
            int negated;
            // These bit identities reduce to counter + 0x27; with counter 0 this gives 39, so
            // secondaryCounter becomes 39.
            int next = ((shifted = ((current = ScoreEvaluator.counter) ^ 0x27 | current & 0x27) << 1)
                    ^ (negated = -(current & ~0x27 | ~current & 0x27)))
                    + ((shifted & negated) << 1);
            secondaryCounter = next % 128;
            int parity = next % 2;
            // The supplied score, which may be null, replaces the evaluator's cache and is also
            // the value returned.
            evaluator.cachedScore = score;
            Locale.getDefault();
            Double doubleValue = score;
            int current2;
            int xor;
            int carry;
            // This reduces to counter + 0x2b; an even sum reaches throw null, which raises
            // NullPointerException, while an odd one, such as 43 from counter 0, returns the
            // score.
            int next2 = ((xor = (current2 = ScoreEvaluator.counter) & ~0x2b | ~current2 & 0x2b)
                    ^ (carry = (current2 & 0x2b) << 1)) + ((xor & carry) << 1);
            secondaryCounter = next2 % 128;
            if ((next2 % 2 == 0 ? 37 : 5) != 5) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            result = doubleValue;
        } else {
            ScoreEvaluator evaluator;
            ScoreEvaluator evaluatorCopy = evaluator = (ScoreEvaluator) args[0];
            int current;
            int masked = (current = ScoreEvaluator.counter) & 0x17;
            // Reduces to counter + 0x17, since masked plus (counter | 0x17) equals counter + 0x17.
            int next = masked - ~-(-(current ^ 0x17 | masked)) - 1;
            secondaryCounter = next % 128;
            int parity = next % 2;
            CameraZoom frameSource = evaluatorCopy.source;
            Object[] sourceArgs = {frameSource};
            int identityHashCode = System.identityHashCode(frameSource);
            int sourceCode = 447614076;
            int sourceKey = -447614075;
            // The first process call only tests for a value; a null answer makes the result 1.0,
            // and a non-null one leads to further calls on the same source.
            if (((Double) CameraZoom.process(sourceArgs, 447614076, -447614075, identityHashCode) != null ? 0 : 1) != 1) {
                int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(secondaryCounter, -61, 1, 1);
                ScoreEvaluator.counter = mixed % 128;
                // Both parity paths call process twice and return the second answer; the first
                // answer is either dropped or kept only in holder.
                if ((mixed % 2 != 0 ? 0 : 1) != 0) {
                    Locale.getDefault();
                    CameraZoom firstSource = evaluator.source;
                    Object[] firstArgs;
                    Object[] firstArgsCopy = firstArgs = new Object[1];
                    firstArgs[0] = firstSource;
                    Double firstScore = (Double) CameraZoom.process(firstArgsCopy, sourceCode, sourceKey,
                            System.identityHashCode(firstSource));
                    CameraZoom secondSource = evaluator.source;
                    Object[] secondArgs;
                    Object[] secondArgsCopy = secondArgs = new Object[1];
                    secondArgs[0] = secondSource;
                    result = (Double) CameraZoom.process(secondArgsCopy, sourceCode, sourceKey,
                            System.identityHashCode(secondSource));
                } else {
                    Locale.getDefault();
                    Object[] holder = new Object[2];
                    CameraZoom firstSource = evaluator.source;
                    Object[] firstArgs;
                    Object[] firstArgsCopy = firstArgs = new Object[1];
                    firstArgs[0] = firstSource;
                    holder[1] = (Double) CameraZoom.process(firstArgsCopy, sourceCode, sourceKey,
                            System.identityHashCode(firstSource));
                    CameraZoom secondSource = evaluator.source;
                    Object[] secondArgs;
                    Object[] secondArgsCopy = secondArgs = new Object[1];
                    secondArgs[0] = secondSource;
                    result = (Double) CameraZoom.process(secondArgsCopy, sourceCode, sourceKey,
                            System.identityHashCode(secondSource));
                }
            } else {
                result = 1.0;
                // An even counter + 85 reaches throw null; an odd sum returns the 1.0 default.
                int next2 = ScoreEvaluator.counter + 85;
                secondaryCounter = next2 % 128;
                if ((next2 % 2 == 0 ? 81 : 17) == 81) {
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the cache without filling it. The counter math gives counter + 67, then + 47: from
     * counter 0 that is 67, then 114, which is even, so the score is returned, while an odd second
     * sum reaches throw null.
     */
    @Override
    public final synchronized Double getMaxZoom() {
        int next = counter - -68 - 1;
        int current;
        secondaryCounter = current = next % 128;
        int parity = next % 2;
        Double score = this.cachedScore;
        int next2 = ((current ^ 0x2f | current & 0x2f) << 1) - (current & ~0x2f | ~current & 0x2f);
        counter = next2 % 128;
        if ((next2 % 2 != 0 ? 0 : 1) != 0) {
            return score;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final synchronized double toZoomRatio(Float zoom) {
        CameraType cameraType = CameraType.CAMERA2;
        int current;
        int masked = (current = secondaryCounter) & 0x65;
        // Reduces to secondaryCounter + 0x65, with the result written into counter.
        int next = masked - ~(current ^ 0x65 | masked) - 1;
        ScoreEvaluator.counter = next % 128;
        int parity = next % 2;
        // On first use the score is fetched from the source, stored, then passed back through the
        // storing form of computeScore; once filled, later calls go straight to the cached value.
        if ((cachedScore == null ? 64 : 65) == 64) {
            // Reuses current, read from secondaryCounter above, so this is that old value + 0x6f.
            int next2 = (current ^ 0x6f) + ((current & 0x6f) << 1);
            ScoreEvaluator.counter = next2 % 128;
            int parity2 = next2 % 2;
            Double score;
            cachedScore = score = computeScore(new Object[]{this}, -134234487, 134234488, System.identityHashCode(this));
            computeScore(new Object[]{this, cameraType, zoom, score}, 1321768130, -1321768130,
                    System.identityHashCode(this)).doubleValue();
            int current2;
            int low;
            int high;
            int next3 = ((low = (current2 = ScoreEvaluator.counter) & 0x6f) & (high = current2 ^ 0x6f | low)) + (low | high);
            secondaryCounter = next3 % 128;
            int parity3 = next3 % 2;
        }
        // Unboxing needs a non-null cache at this point.
        double doubleValue = cachedScore.doubleValue();
        int next4 = ScoreEvaluator.counter + 49;
        secondaryCounter = next4 % 128;
        // Counter + 49: an odd sum returns at once, while an even one reaches 93 / 0, which throws
        // ArithmeticException before the return.
        if ((next4 % 2 == 0 ? 2 : 45) != 45) {
            try {
                int unused = 93 / 0;
                return doubleValue;
            } catch (Throwable e) {
                throw e;
            }
        }
        return doubleValue;
    }

    @Override
    public final synchronized int findZoomIndex(Float zoom, List list) {
        CameraType cameraType = CameraType.CAMERA1;
        int next = ScoreEvaluator.counter + 81;
        secondaryCounter = next % 128;
        int targetScore;
        int index;
        // The parity of counter + 81 decides how the score becomes an integer percentage target
        // and where the scan starts. With score 1.2 and counter 0, 81 is odd, so the target is 120
        // and the scan starts at index 0; the even path uses 100 / score and starts at 1.
        if ((next % 2 == 0 ? 81 : 59) != 59) {
            targetScore = (int) (100.0
                    / computeScore(new Object[]{this}, -134234487, 134234488, System.identityHashCode(this)).doubleValue());
            index = 1;
        } else {
            targetScore = (int) (computeScore(new Object[]{this}, -134234487, 134234488, System.identityHashCode(this)).doubleValue()
                    * 100.0);
            index = 0;
        }
        while (true) {
            // Once past the end, a null score is sent through the storing form of computeScore,
            // and -1 is returned when secondaryCounter + 83 is even; an odd sum throws
            // NullPointerException.
            if ((index < list.size() ? 0 : 1) != 0) {
                computeScore(new Object[]{this, cameraType, zoom, null}, 1321768130, -1321768130,
                        System.identityHashCode(this));
                int result = -1;
                int next2 = secondaryCounter + 83;
                ScoreEvaluator.counter = next2 % 128;
                if ((next2 % 2 != 0 ? 1 : 0) != 1) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int current;
            int masked;
            // The masked terms reduce to counter + 0x57.
            int next3 = (~(masked = (current = ScoreEvaluator.counter) & 0x57) & (current | 0x57)) - ~(masked << 1) - 1;
            secondaryCounter = next3 % 128;
            int parity = next3 % 2;
            Number number;
            // Each element is cast to Integer, so other types throw ClassCastException, and null
            // elements are skipped.
            if (((number = (Integer) list.get(index)) != null ? 70 : 37) == 70) {
                int current2;
                int lowBit;
                // Reduces to counter + 1.
                int next4 = (((current2 = ScoreEvaluator.counter) ^ 1 | (lowBit = current2 & 1)) << 1)
                        - ~-(~lowBit & (current2 | 1)) - 1;
                secondaryCounter = next4 % 128;
                int parity2 = next4 % 2;
                // The first element at or above the target wins. For example, with list [50, 130]
                // and target 120, 50 is skipped, then 1.3 is stored as the score and index 1 is
                // returned.
                if ((number.intValue() >= targetScore ? 45 : 79) == 45) {
                    int current3;
                    int next5 = (((current3 = secondaryCounter) ^ 0x33 | current3 & 0x33) << 1)
                            - (current3 & ~0x33 | ~current3 & 0x33);
                    ScoreEvaluator.counter = next5 % 128;
                    int parity3 = next5 % 2;
                    Double score = number.intValue() / 100.0;
                    computeScore(new Object[]{this, cameraType, zoom, score}, 1321768130, -1321768130,
                            System.identityHashCode(this)).doubleValue();
                    int current4;
                    int sum;
                    // The sum reduces to counter + 0x6c, and adding (sum | 0xffffffff), which is
                    // -1, gives counter + 107.
                    int next6 = ((sum = (((current4 = ScoreEvaluator.counter) | 0x6c) << 1) - (current4 ^ 0x6c)) & ~0)
                            + (sum | 0xffffffff);
                    secondaryCounter = next6 % 128;
                    int parity4 = next6 % 2;
                    return index;
                }
            }
            // Reduces to index + 1, since (index | 1) * 2 - (index ^ 1) equals index + 1.
            index = ((index | 1) << 1) - (index ^ 1);
            int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(ScoreEvaluator.counter, -127, 1, 1);
            secondaryCounter = mixed % 128;
            int parity5 = mixed % 2;
        }
    }
}
