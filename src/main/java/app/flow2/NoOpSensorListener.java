/*
 * Sensor listener that receives readings and accuracy changes and discards them: both callbacks
 * pack their arguments into an array and hand it to dispatch, which only unpacks it.
 */
package app.flow2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import org.jetbrains.annotations.Nullable;

public final class NoOpSensorListener implements SensorEventListener {
    @Override
    public final void onSensorChanged(@Nullable SensorEvent event) {
        // The receiver's identity hash is passed as the third key.
        dispatch(new Object[]{this, event}, 1737055426, -1737055426, System.identityHashCode(this));
    }

    @Override
    public final void onAccuracyChanged(@Nullable Sensor sensor, int accuracy) {
        dispatch(new Object[]{this, sensor, accuracy}, -310359265, 310359266, accuracy);
    }
    public static void dispatch(Object[] args, int k1, int k2, int k3) {
        int notK1 = ~k1;
        // case id derived from the three keys; 1 selects the accuracy callback
        switch ((~(notK1 | k3) | ~(k1 | k2)) * 433
                + ((notK1 | ~(~k2 | k3)) * -433 + (~(notK1 | ~k3 | k2) * 433 + (k2 * 434 + k1 * -432)))) {
            case 1: {
                NoOpSensorListener this_ = (NoOpSensorListener) args[0];
                Sensor sensor = (Sensor) args[1];
                // accuracy arrives boxed as an Integer and is read back through Number.intValue;
                // none of the unpacked values is used.
                int accuracy = ((Number) args[2]).intValue();
                break;
            }
            default: {
                NoOpSensorListener this_ = (NoOpSensorListener) args[0];
                SensorEvent event = (SensorEvent) args[1];
            }
        }
    }
}
