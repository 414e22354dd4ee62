/*
 * Declares per-kind sample storage: register takes a sample, getListeners returns a kind's samples
 * or null, and SensorKind ties each kind to an Android Sensor type constant.
 */
package app.buffer

import android.hardware.Sensor

// Per-kind buffers of sensor samples.
interface SensorProvider {
    fun register(box: Callbacks.FaceBox)

    fun getListeners(kind: SensorKind): List<Callbacks.FaceBox>?

    fun unregisterAll()

    enum class SensorKind(val sensorType: Int) {
        Gyroscope(Sensor.TYPE_GYROSCOPE),
        Accelerometer(Sensor.TYPE_ACCELEROMETER),
        Gravity(Sensor.TYPE_GRAVITY),
        LinearAcceleration(Sensor.TYPE_LINEAR_ACCELERATION),
        RotationVector(Sensor.TYPE_ROTATION_VECTOR);

        companion object {
            /**
             * An unmatched type, such as Sensor.TYPE_LIGHT, gives null.
             */
            fun fromType(sensorType: Int): SensorKind? = values().firstOrNull { it.sensorType == sensorType }
        }
    }
}
