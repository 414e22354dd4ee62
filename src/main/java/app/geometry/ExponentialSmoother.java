/*
 * Keeps a time-aware exponential moving average of samples. The update method folds each new value
 * into a stored level, weighting it by the wall-clock time since the previous update. The getValue
 * method reads that level, and reset clears it. All three public methods pack their arguments into
 * an Object array and go through the static dispatch, which picks a branch from its selector
 * arguments. The static counters are shared by every instance and rewritten on each call.
 */
package app.geometry;

import com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference;
import java.util.Date;

public final class ExponentialSmoother {
    public static int scratch = 0;
    public static int checksum = 1;
    /**
     * Time constant in seconds: update divides the elapsed milliseconds by 1000 and then by this
     * value.
     */
    public final double timeConstant;
    /**
     * Both stay null until the first update, so getValue returns null before then and after a
     * reset.
     */
    public Double level, trend;
    /**
     * Wall-clock time of the last store. Its gap to the current time drives the blending weights
     * in update.
     */
    public Date lastUpdate;

    public ExponentialSmoother(double tauInSeconds) {
        timeConstant = tauInSeconds;
    }

    public void reset() {
        dispatch(new Object[]{this}, 1718837435, -1718837434, System.identityHashCode(this));
    }

    public Double update(double sample) {
        return dispatch(new Object[]{this, sample}, 1302537881, -1302537878, System.identityHashCode(this));
    }

    public Double getValue() {
        return dispatch(new Object[]{this}, -508254371, 508254371, System.identityHashCode(this));
    }

    // The selector values pick the operation: 1 resets, 2 stores level and trend,
    // 3 folds in a new sample, anything else returns the current level.
    public static Double dispatch(Object[] parametersToSet, int selector, int selectorBase, int identity) {
        // The branch depends only on selector, selectorBase and identity. Every caller passes its
        // object's identity hash as identity.
        int operation = (~(~selector | identity) | ~(selector | selectorBase)) * 433
                + ((~selector | ~(~selectorBase | identity)) * -433
                + (~(~selector | ~identity | selectorBase) * 433 + (selectorBase * 434 + selector * -432)));
        switch (operation) {
            case 1: {
                // Clearing lastUpdate along with level and trend makes the next update seed the
                // average again instead of blending.
                ExponentialSmoother smoother = (ExponentialSmoother) parametersToSet[0];
                int current = scratch;
                int mixed = current + 0x2d;
                checksum = mixed % 128;
                if (mixed % 2 == 0) {
                    smoother.level = null;
                    smoother.trend = null;
                    smoother.lastUpdate = null;
                    throw null;
                }
                smoother.level = null;
                smoother.trend = null;
                smoother.lastUpdate = null;
                int next = current + 0x5b;
                checksum = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                break;
            }
            // Stores the two values as level and trend and stamps lastUpdate with the current
            // time. Update reaches this branch after it has computed both values.
            case 2: {
                ExponentialSmoother smoother = (ExponentialSmoother) parametersToSet[0];
                double newLevel = ((Number) parametersToSet[1]).doubleValue();
                double newLastTrendRate = ((Number) parametersToSet[2]).doubleValue();
                smoother.level = newLevel;
                smoother.trend = newLastTrendRate;
                smoother.lastUpdate = new java.util.Date();
                int mixed = scratch + 0x1f;
                checksum = mixed % 128;
                if (mixed % 2 == 0) {
                    int trap = 39 / 0;
                }
                break;
            }
            case 3: {
                ExponentialSmoother smoother = (ExponentialSmoother) parametersToSet[0];
                Number value = (Double) parametersToSet[1];
                long now = new java.util.Date().getTime();
                if (smoother.lastUpdate == null) {
                    scratch = (checksum + 0x21) % 128;
                    // First sample after construction or reset: level and trend both become the
                    // sample, so later blending starts from it.
                    dispatch(new Object[] {smoother, value.doubleValue(), value.doubleValue()},
                            -1331245123, 1331245125, System.identityHashCode(smoother));
                    checksum = (scratch + 0x75) % 128;
                } else {
                    long dt = now - smoother.lastUpdate.getTime();
                    // A zero gap would make elapsed zero and the trend rate below 0/0, so this
                    // branch never reaches the blending math.
                    if (dt == 0) {
                        int hashForSeed = System.identityHashCode(smoother);
                        int probe = Difference.of((~hashForSeed | 0xff3afec3) * -490 + 0x6a6c82cf,
                                ~((~(hashForSeed | 0x77323e42) | 0x8808c081) * 490), 0, 1) + 0x45739ebe;
                        int hashForBound = System.identityHashCode(smoother);
                        int bound = ((~hashForBound & 0x61ffa42a) | (hashForBound & 0x1beee965)) * -1808 + 0xf8749f44
                                + ((~hashForBound & 0x6011040a) | (hashForBound & 0x1a004945)) * 904
                                + ((~hashForBound & 0xe411169a) | 0x01eea020 | (hashForBound & 0x9e005bd5)) * 904;
                        if (probe <= bound) {
                            return smoother.level;
                        }
                        throw null;
                    }
                    double elapsed = dt / 1000.0 / smoother.timeConstant; // elapsed time in time constants
                    double k = Math.exp(-elapsed);
                    // Example: dt of 1000 ms with a 1 s time constant gives elapsed 1, k about
                    // 0.368 and newTrendRate about 0.632. The weights on level, trend and sample
                    // are then 0.368, 0.264 and 0.368. Level 10, trend 10 and sample 20 give about
                    // 13.68.
                    double newTrendRate = (1 - k) / elapsed;
                    double lastTrendRate = k * smoother.level + (newTrendRate - k) * smoother.trend;
                    // The blended value becomes the new level and the raw sample becomes the trend
                    // for the next step. The weights k, newTrendRate - k and 1 - newTrendRate
                    // always sum to 1, so a constant input keeps the level constant.
                    dispatch(new Object[] {smoother, lastTrendRate + value.doubleValue() * (1 - newTrendRate),
                            value.doubleValue()}, -1331245123, 1331245125, System.identityHashCode(smoother));
                    checksum = (scratch + 9) % 128;
                }
                Double currentLevel = smoother.level;
                int mixed = scratch + 0x13;
                checksum = mixed % 128;
                if (mixed % 2 != 0) {
                    return currentLevel;
                }
                int trap = 47 / 0;
                return currentLevel;
            }
            default: {
                ExponentialSmoother smoother = (ExponentialSmoother) parametersToSet[0];
                int mixed = checksum + 0x2d;
                scratch = mixed % 128;
                // Reads the level without changing it, so this returns null before the first
                // update or after a reset.
                Double currentLevel = smoother.level;
                checksum = (scratch + 41) % 128;
                return currentLevel;
            }
        }
        return null;
    }
}
