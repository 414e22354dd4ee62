package app.checkpoint;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class CounterState {
    @NotNull
    public final AtomicInteger counter = new AtomicInteger();



    public void add(int delta) {
        counter.addAndGet(delta);
    }

    public AtomicInteger getCounter() {
        return counter;
    }

    // args[0] is the receiver, args[1] the argument if any; key1 + key2 selects the operation
    public static AtomicInteger dispatch(Object[] args, int key1, int key2, int key3) {
        CounterState state = (CounterState) args[0];
        // Sum 1 returns the live counter instance, so callers can change it directly.
        if (key1 + key2 == 1) {
            return state.getCounter();
        }
        // Any other sum adds args[1], which must be a Number, and returns null.
        state.add(((Number) args[1]).intValue());
        return null;
    }
}
