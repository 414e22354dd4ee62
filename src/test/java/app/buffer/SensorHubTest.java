/*
 * SensorHub keeps one bounded buffer per sensor kind. A sample arriving less than the gap after
 * the last kept sample of its buffer is dropped, and a full buffer evicts its oldest sample. Types
 * with no kind are ignored, and unregisterAll empties every buffer.
 */
package app.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorHubTest {
    private static Callbacks.FaceBox sample(int type, int time) {
        // Only type and time differ between samples; the time is also the first value.
        return new Callbacks.FaceBox(type, time, new float[]{time, 0f, 0f});
    }

    @Test
    public void samplesCloserThanTheLimitAreDroppedAndEachBufferKeepsTheLatest() {
        SensorHub hub = new SensorHub(3, 10);
        // 131 is 1 ms after the dropped 130 but only 6 ms after the kept 125, so it is dropped as
        // well.
        for (int time : new int[]{100, 105, 110, 125, 130, 131, 145}) {
            hub.register(sample(Sensor.TYPE_GYROSCOPE, time));
        }
        // 105, 130 and 131 come sooner than 10 ms after the last kept one; of 100, 110, 125, 145
        // the buffer keeps the last three.
        List<Callbacks.FaceBox> gyro = hub.getListeners(SensorProvider.SensorKind.Gyroscope);
        assertEquals(3, gyro.size());
        assertEquals(110, gyro.get(0).getTimestamp());
        assertEquals(145, gyro.get(2).getTimestamp());
        assertTrue(hub.getListeners(SensorProvider.SensorKind.Accelerometer).isEmpty());
    }

    @Test
    public void otherSensorsAreIgnoredAndUnregisterAllEmptiesTheBuffers() {
        SensorHub hub = new SensorHub(5, 0);
        // fromType gives no kind for TYPE_LIGHT, so register ignores it and no buffer grows.
        hub.register(sample(Sensor.TYPE_LIGHT, 1));
        hub.register(sample(Sensor.TYPE_ROTATION_VECTOR, 2));
        assertEquals(1, hub.getListeners(SensorProvider.SensorKind.RotationVector).size());
        assertNull(SensorProvider.SensorKind.Companion.fromType(Sensor.TYPE_LIGHT));
        hub.unregisterAll();
        // After unregisterAll the buffer reads back empty, not null.
        assertTrue(hub.getListeners(SensorProvider.SensorKind.RotationVector).isEmpty());
    }
}
