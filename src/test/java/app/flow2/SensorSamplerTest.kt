/*
 * Runs SensorSampler against a shadow SensorManager that holds only an accelerometer and a
 * gyroscope, while the sampler asks for those two plus the rotation vector. It checks the set
 * published as available, that listeners are registered only while the samples flow has a
 * collector, and how each sensor event becomes a NativeRecord. The sampler runs on
 * Dispatchers.Main, so each step idles the main looper before its checks.
 */
package app.flow2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SensorSamplerTest {
    /**
     * Only the motion sensors the device has count as available; they are sampled while someone
     * collects the samples, with acceleration in units of standard gravity and angular rate as read,
     * and left when no one does.
     */
    @Test
    fun samplesTheMotionSensorsWhileSomeoneCollects() {
        val context = RuntimeEnvironment.getApplication()
        val manager = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(accelerometer).setName("accelerometer")
        // Only two of the three requested types are added, so the test can see the missing one
        // dropped.
        manager.addSensor(accelerometer)
        val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        shadowOf(gyroscope).setName("gyroscope")
        manager.addSensor(gyroscope)
        // The extra buffer lets an emit return while the collector lags; with no collector,
        // emitted records are dropped.
        val samples = MutableSharedFlow<NativeRecord>(extraBufferCapacity = 10)
        val available = MutableStateFlow(SensorTypes(emptySet()))
        SensorSampler(
            context, SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR)),
            samples, available, MutableSharedFlow(), MutableStateFlow(20_000L), Job(), Dispatchers.Main,
        )
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        // The device lacks a rotation vector sensor, so only the two added types are published as
        // available.
        assertEquals(SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)), available.value)
        // Nothing collects the samples yet, so no listener is registered.
        assertTrue(manager.listeners.isEmpty())

        val received = mutableListOf<NativeRecord>()
        // This collector is what makes the sampler register its listeners.
        val collector = CoroutineScope(Dispatchers.Main).launch { samples.collect { received += it } }
        idle()
        assertTrue(manager.listeners.isNotEmpty())
        manager.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 9.81f, 19.62f)).build())
        idle()
        assertEquals(Sensor.TYPE_ACCELEROMETER, received.single().kind)
        // The record's action carries the sensor's name.
        assertEquals("accelerometer", received.single().action)
        // Acceleration comes out in g: 0, 9.81 and 19.62 become 0, 1 and 2 within 1e-6.
        assertArrayEquals(floatArrayOf(0f, 1f, 2f), received.single().payload, 1e-6f)
        manager.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(floatArrayOf(0.5f, -1f, 3f)).build())
        idle()
        assertEquals(Sensor.TYPE_GYROSCOPE, received.last().kind)
        // Gyroscope values pass through unchanged, the negative one included.
        assertArrayEquals(floatArrayOf(0.5f, -1f, 3f), received.last().payload, 1e-6f)

        // Cancelling the only collector removes every listener once the main looper has run.
        collector.cancel()
        idle()
        assertTrue(manager.listeners.isEmpty())
    }
}
