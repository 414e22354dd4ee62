/*
 * Registers LightSensorListener with a light sensor added to the shadow sensor manager, sends one
 * event with value 42, and checks that the listener keeps that value.
 */
package sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class LightSensorListenerTest {
    @Test
    public void registeredListenerKeepsTheLatestLightLevel() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        // Adding the sensor to the shadow makes the manager report a light sensor, so the listener
        // has something to register with.
        shadowOf(manager).addSensor(light);

        LightSensorListener listener = new LightSensorListener(context);
        // This call registers the listener, as the hasListener assertion below shows.
        LightSensorListener.dispatch(new Object[]{listener}, 0, 0, 0);
        assertTrue(shadowOf(manager).hasListener(listener, light));

        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{42f}).build());
        // A delta of 0 requires the exact value sent in values[0].
        assertEquals(42f, listener.getLastValue(), 0f);
    }
}
