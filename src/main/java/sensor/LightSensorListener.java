/*
 * Keeps the latest reading of the device's default light sensor. The constructor looks up the
 * sensor, dispatch registers or unregisters the listener or takes an accuracy change,
 * onSensorChanged stores a reading and getLastValue returns it. Every path also advances the
 * static counters flowState and flowSeed, whose parity picks the stored value index and decides
 * whether getLastValue returns.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {

    /**
     * Static, so it is shared by all instances. It starts at 0.
     */
    public static int flowState = 0;

    public static int flowSeed = 1;

    public final SensorManager sensorManager;

    public final Sensor sensor;

    /**
     * Stays -1 until the first sensor event arrives.
     */
    public float lastValue = -1.0f;

    public LightSensorListener(Context context) {
        try {
            SensorManager manager = (SensorManager) context.getSystemService("sensor");
            this.sensorManager = manager;
            if (manager != null) {
                // Sensor type 5 is the light sensor.
                this.sensor = manager.getDefaultSensor(5);
                return;
            }
            // SensorException is a checked Throwable, so the catch below rethrows it unchecked.
            throw new SensorException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Registers or unregisters this listener, or handles an accuracy change,
     * depending on a selector computed from the three integer arguments.
     * The flow-state updates only steer the obfuscated control flow.
     */
    public static void dispatch(Object[] args, int first, int second, int third) {
        // The whole selector works out to first + second, and third cancels out. For example,
        // onAccuracyChanged gives -1966791572 + 1966791574 = 2.
        int masked = ~(~first | second);
        int inverted = ~second;
        int selector = (masked | ~(inverted | ~third | first)) * 449
                + (masked * -1347 + ((masked | ~(inverted | first | third)) * 449 + (second * -448 + first * 450)));
        // A selector of 1 unregisters, 2 handles an accuracy change, and any other value
        // registers.
        if (selector != 1) {
            if (selector != 2) {
                LightSensorListener listener = (LightSensorListener) args[0];
                int seed = flowSeed;
                int step = seed & 0x6b;
                // This works out to flowSeed + 0x6b.
                int next = step + (seed ^ 0x6b | step);
                flowState = next % 128;
                listener.sensorManager.registerListener(listener, listener.sensor, 3);
                int seedAfter = flowSeed;
                // This works out to flowSeed + 0x4b, using flowSeed as read again after
                // registering.
                int after = (seedAfter & ~0x4b | ~seedAfter & 0x4b) - ~((seedAfter & 0x4b) << 1) - 1;
                flowState = after % 128;
                if ((after % 2 != 0 ? 34 : 55) != 55) {
                    // Reached when the result is odd, and throws a NullPointerException.
                    throw null;
                }
            } else {
                LightSensorListener listener = (LightSensorListener) args[0];
                Sensor changedSensor = (Sensor) args[1];
                ((Number) args[2]).intValue();
                int seed = flowSeed;
                int step = seed & 0x4b;
                // This works out to flowSeed + 0x4b. For example, the initial flowSeed of 1 gives
                // 76, which is even, so nothing is thrown.
                int next = ((seed ^ 0x4b | step) << 1) - (~step & (seed | 0x4b));
                flowState = next % 128;
                if ((next % 2 != 0 ? 40 : 19) != 19) {
                    throw null;
                }
            }
        } else {
            LightSensorListener listener = (LightSensorListener) args[0];
            int state = flowState;
            // This works out to flowState + 0x55.
            int next = ((state | 0x55) << 1) - (state ^ 0x55);
            flowSeed = next % 128;
            listener.sensorManager.unregisterListener(listener, listener.sensor);
            int seed = flowSeed;
            // This works out to flowSeed + 0x75.
            int after = (seed ^ 0x75) + ((seed & 0x75) << 1);
            flowState = after % 128;
            if ((after % 2 != 0 ? 51 : 68) != 68) {
                throw null;
            }
        }
    }

    public final synchronized void onSensorChanged(SensorEvent sensorEvent) {
        int state = flowState;
        int shifted = (state ^ 0x76) + ((state & 0x76) << 1);
        // next works out to flowState + 0x75. For example, a flowState of 0 gives 117, which is
        // odd, so values[0] is stored.
        int next = ((shifted | 0xffffffff) << 1) - ~shifted;
        flowSeed = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            lastValue = sensorEvent.values[1];
        } else {
            lastValue = sensorEvent.values[0];
        }
    }

    public final void onAccuracyChanged(Sensor changedSensor, int accuracy) {
        // accuracy is also passed as the third argument, but it does not affect the selector.
        dispatch(new Object[]{this, changedSensor, Integer.valueOf(accuracy)}, -1966791572, 1966791574, accuracy);
    }

    public final synchronized float getLastValue() {
        int state = flowState;
        int low = state & 0x53;
        int high = state ^ 0x53 | low;
        // This works out to flowState + 0x53, and the value at 316 to flowState + 0x49. Both are
        // odd only when flowState is even, so only then is the value returned. For example, 0
        // gives 83 and 73.
        int next = ((low | high) << 1) - (low ^ high);
        flowSeed = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            float value = this.lastValue;
            int after = (state & ~0x49 | ~state & 0x49) + ((state & 0x49) << 1);
            flowSeed = after % 128;
            if ((after % 2 == 0 ? 61 : 4) == 4) {
                return value;
            }
            throw null;
        }
        throw null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so checked throwables pass through undeclared.
        throw (T) thrown;
    }
}
