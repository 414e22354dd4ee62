/*
 * Forwards each non-null sensor reading into SensorSampler.samples as a NativeRecord built from
 * the sensor's type, its name and its values passed through normalizeAccel; accuracy changes are
 * ignored.
 */
package app.flow2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorListener(
    private val repository: SensorSampler,
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            // tryEmit does not suspend, and its Boolean result is not checked.
            repository.samples.tryEmit(
                NativeRecord(
                    kind = it.sensor.type,
                    action = it.sensor.name,
                    payload = SensorSampler.normalizeAccel(it.sensor.type, it.values),
                )
            )
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
