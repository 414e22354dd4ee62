package app.checkpoint;

public final class IntPairState {
    public int divisor;
    public int count;



    public float average() {
        // Float division never throws: count 5, divisor 2 gives 2.5. Divisor 0 gives Infinity, or
        // NaN if count is also 0.
        return (float) count / divisor;
    }

    public int increment() {
        // Returns the value before incrementing.
        return count++;
    }

    public int incrementDivisor() {
        return divisor++;
    }

    public boolean hasDivisor() {
        return divisor != 0;
    }

    // The metric's forms: set once there is a divisor; the value is the average.
    public boolean isSet() {
        return hasDivisor();
    }

    public float value() {
        return average();
    }

    // args[0] is the receiver; key1 + key2 selects the operation
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        IntPairState state = (IntPairState) args[0];
        switch (key1 + key2) {
            case 1:
                return state.increment();
            case 2:
                return state.average();
            case 3:
                return state.hasDivisor();
            default:
                return state.incrementDivisor();
        }
    }
}
