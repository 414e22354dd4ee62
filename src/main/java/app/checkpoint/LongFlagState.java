package app.checkpoint;

public final class LongFlagState {
    public long value;
    public boolean done;



    /**
     * Only the first call takes effect. Later calls are ignored until done is cleared.
     */
    public void set(long newValue) {
        if (done) {
            return;
        }
        value = newValue;
        done = true;
    }

    public void setCurrentTime() {
        if (!done) {
            set(System.currentTimeMillis());
            done = true;
        }
    }

    public boolean getDone() {
        return done;
    }

    public long getValue() {
        return value;
    }

    // The metric's forms: set once done; the value is the stored one.
    public boolean isSet() {
        return getDone();
    }

    public long value() {
        return getValue();
    }

    // args[0] is the receiver, args[1] the argument if any; key1 + key2 selects the operation
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        LongFlagState state = (LongFlagState) args[0];
        // Sum 1 stamps the current time, 2 returns the value, 3 returns done. Any other sum sets
        // the value from args[1], which must be a Number.
        switch (key1 + key2) {
            case 1:
                state.setCurrentTime();
                return null;
            case 2:
                return state.getValue();
            case 3:
                return state.getDone();
            default:
                state.set(((Number) args[1]).longValue());
                return null;
        }
    }
}
